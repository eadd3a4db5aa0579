/*
 * Draws a white filled dome. onSizeChanged derives a circle from the view's width and height and
 * stores its bounding rectangle and half-angle; onDraw paints the slice of that circle above its
 * chord, centered on the top, so onDraw relies on a size change having run first.
 */
package com.mall.dk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class ArcView extends View {

    private RectF mArcRectf;
    private float startAngle;
    private final Paint mPaint = new Paint();

    private int w;
    private int h;

    public ArcView(Context context) {
        this(context,null);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //弧宽度(自定义)
        this.w = w;
        //弧高度(自定义)
        this.h = h-5;
        //弦所对应的半径
        int mDiameter = (int) (Math.pow(w, 2) / (8f * this.h) + this.h /2f + 0.5);
        mArcRectf = new RectF(
                (int)(w/2f - mDiameter - 0.5f-10),
                5,
                (int)(w/2f + mDiameter + 0.5f+10),
                (int)(mDiameter*2));
        //计算角度
        startAngle = (float) Math.toDegrees(Math.asin(w / (mDiameter * 2f)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Angles run clockwise from 3 o'clock, so -90 is straight up; with a fill style and
        // useCenter false only the segment between arc and chord is painted.
        canvas.drawArc(mArcRectf, - startAngle - 90, startAngle*2, false, mPaint);
    }


}
