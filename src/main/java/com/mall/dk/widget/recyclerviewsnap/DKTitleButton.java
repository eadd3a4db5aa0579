/*
 * Draws a title centred in the view and, while isSelected is true, an underline 80 dp wide and
 * four pixels thick near the bottom, both in mTextColor; its public fields must be set before it
 * is drawn.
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

public class DKTitleButton extends View {
    public String Title;
    public boolean isSelected = false;
    public int Index = 0;
    public boolean ShowIndex = false;
    public int mTextColor;
    public DKDefaultControlItem DKDefaultControlItem1 = null;
    private Paint paint = new Paint();
    public int textSize = 17;


    public DKTitleButton(Context context) {
        this(context, null);
    }

    public DKTitleButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DKTitleButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DKTitleButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        // Text size is taken from textSize only here, so changing textSize afterwards does not
        // affect drawing.
        paint.setTextSize(dp2px(textSize));
    }

    public static int dp2px(float dp) {
        return (int) (0.5f + dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Title must be set before the first draw, since its width is measured here.
        int textWidth = (int) paint.measureText(Title);
        int measureFont = textWidth;

        int left = (width - measureFont) / 2;
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Baseline that centres the glyph box vertically: with height 100, top -40 and bottom 10,
        // (100 - 10 + 40) / 2 = 65.
        int top = (height - fontMetrics.bottom - fontMetrics.top) / 2;
        paint.setColor(mTextColor);
        canvas.drawText(Title, left, top, paint);
        int underheight = height - dp2px(7);
        // Centres an 80 dp line; the four lines step up one pixel each from 7 dp above the bottom.
        int leftPadding = (width - dp2px(80)) / 2;
        if (isSelected) {
            for (int i = 0; i < 4; i++) {
                canvas.drawLine(leftPadding, underheight - i, width - leftPadding, underheight - i, paint);
            }

        }

    }

    /**
     * Height of the tight bounds of text under the given paint; onDraw does not use it.
     */
    public int getTextHeight(String text, Paint paint) {
        Rect bound = new Rect();
        paint.getTextBounds(text, 0, text.length(), bound);
        return bound.height();
    }


}
