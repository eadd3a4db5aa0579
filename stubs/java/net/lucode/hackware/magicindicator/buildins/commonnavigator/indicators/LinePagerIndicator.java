// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), a tab-strip library that no
// registry serves: a small working replacement with the members the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A line under the selected title that slides along as the pager scrolls.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line is lineWidth long, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    private int mode = MODE_MATCH_EDGE;
    private float yOffset;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private List<Integer> colors;
    private List<PositionData> positions = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * density;
        lineWidth = 10 * density;
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!positions.isEmpty()) {
            canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions.isEmpty()) {
            return;
        }
        int last = positions.size() - 1;
        int from = Math.min(Math.max(position, 0), last);
        int to = Math.min(from + 1, last);
        if (colors != null && !colors.isEmpty()) {
            int fromColor = colors.get(from % colors.size());
            int toColor = colors.get(to % colors.size());
            paint.setColor((Integer) EVALUATOR.evaluate(positionOffset, fromColor, toColor));
        }
        float left = startOf(positions.get(from));
        float right = endOf(positions.get(from));
        left += (startOf(positions.get(to)) - left) * positionOffset;
        right += (endOf(positions.get(to)) - right) * positionOffset;
        float bottom = getHeight() - yOffset;
        lineRect.set(left, bottom - lineHeight, right, bottom);
        invalidate();
    }

    private float startOf(PositionData data) {
        switch (mode) {
            case MODE_WRAP_CONTENT:
                return data.contentLeft;
            case MODE_EXACTLY:
                return data.horizontalCenter() - lineWidth / 2;
            default:
                return data.left;
        }
    }

    private float endOf(PositionData data) {
        switch (mode) {
            case MODE_WRAP_CONTENT:
                return data.contentRight;
            case MODE_EXACTLY:
                return data.horizontalCenter() + lineWidth / 2;
            default:
                return data.right;
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    /** One of MODE_MATCH_EDGE, MODE_WRAP_CONTENT and MODE_EXACTLY. */
    public void setMode(int mode) {
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        this.mode = mode;
    }

    /** The line's colour per page; it blends from one to the next while scrolling. */
    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    /** The line's length in MODE_EXACTLY. */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    /** The gap between the line and the bottom edge. */
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }
}
