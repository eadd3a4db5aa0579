/*
 * Draws a solid triangle pointing up, with its apex at the top center and its base along y =
 * width. Its size comes from the width stored in onSizeChanged alone, and the view's height is
 * never read.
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
 * Create DIYTriangle
 */
public class TriangleView extends View {

    private final Paint mPaint = new Paint();
    private int mWidth;
    public TriangleView(Context context) {
        this(context, null);
    }

    public TriangleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TriangleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xfff5f5f5);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Path path = new Path();
        // The height follows the width. With a width of 40 px the corners are (0,40), (20,0) and
        // (40,40), so a view shorter than its width clips the base, and any space below y = 40 is
        // left empty.
        path.moveTo(0, mWidth);
        path.lineTo(mWidth / 2, 0);
        path.lineTo(mWidth, mWidth);
        path.close();
        canvas.drawPath(path, mPaint);
    }
}
