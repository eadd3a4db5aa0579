/*
 * Draws Title as one line centred in the view in mTextColor. The other public fields hold
 * selection, position and category data for whatever owns the button, and drawing never reads
 * them.
 */
package com.mall.dk.widget.recyclerviewsnap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class DKAcousticButton extends View {

    private Paint paint = new Paint();

    public String Title;
    public int mTextColor;
    public int textSize = 16;

    public boolean isSelected=false;
    public int     Index=0;

    public int     DataState=0;
    public String  CatID;

    public DKAcousticControlItem DKAcousticControlItem1=null;

    public DKAcousticButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        super(context, attrs, defStyleAttr);
        // Text size is applied once here from textSize (16 dp), so changing textSize later does
        // not change drawing.
        paint.setTextSize(dp2px(textSize));

    }

    public DKAcousticButton(Context context) {
        this(context, null);

    }

    public DKAcousticButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DKAcousticButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = this.getWidth();  //获取宽度
        int h = this.getHeight();

        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();

        // Font top is negative and bottom positive, so this baseline puts the middle of the glyph
        // box at h/2; e.g. h=100, top=-40, bottom=10 gives y=65, a box from 25 to 75.
        int y=(h-fontMetrics.bottom-fontMetrics.top)/2;
        // Title must be non-null before the view draws, since it is measured here.
        int x=(w-(int) paint.measureText(Title))/2;
        paint.setColor(mTextColor);
        canvas.drawText(Title,x,y, paint);
    }


    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns the tight ink height of str under mPaint, which can be smaller than the font-metric
     * height onDraw centres on.
     */
    public int getTextHeight(String str, Paint mPaint) {
        Rect rect = new Rect();
        mPaint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();

    }


}
