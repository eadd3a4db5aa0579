/*
 * Draws a solid triangle that points right and fills the view: its left edge spans the full height
 * and its tip sits at the middle of the right edge. onSizeChanged stores the size that onDraw
 * reads. The paint starts as opaque light gray, and setTriangleColor can replace that color.
 */
package com.mall.dk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 指向右侧的三角形
 */

public class TriangleRightView extends View {

    private Paint mPaint = new Paint();
    private int mWidth, mHeight;
    public TriangleRightView(Context context) {
        this(context, null);
    }

    public TriangleRightView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TriangleRightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xfff5f5f5);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    public void setTriangleColor(int color){
        // Takes a color resource id, not a color value, and resolves it through the resources
        // before setting it on the paint. The new color shows on the next draw.
        mPaint.setColor(getResources().getColor(color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path1 = new Path();
        path1.moveTo(0, 0);
        path1.lineTo(mWidth, mHeight/2);
        path1.lineTo(0, mHeight);
        path1.close();
        canvas.drawPath(path1, mPaint);

        super.onDraw(canvas);
    }
}
