/*
 * Draws a minus-style control: a thin grey outline along the view's edges with a thicker
 * horizontal bar across the middle. It has no state or input handling of its own.
 */
package com.mall.dk.widget.recyclerviewsnap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class SubButton extends View {
    private Paint paint = new Paint();

    public SubButton(Context context) {
        this(context, null);
    }

    public SubButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SubButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        paint.setStrokeWidth(2);
    }

    public static int dp2px(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Multiplies by the system display density and adds 0.5 so the cast rounds to nearest; 1
        // dp at density 1.5 gives (int) 2.0 = 2.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        paint.setStrokeWidth(2);
        paint.setColor(0xff999999);
        canvas.drawLine(0, 0, width, 0, paint);
        canvas.drawLine(width, 0, width, height, paint);
        canvas.drawLine(0, height, width, height, paint);
        canvas.drawLine(0, 0, 0, height, paint);
        // The bar uses a 1 dp stroke, while the border keeps the fixed 2-pixel stroke set above.
        paint.setStrokeWidth(dp2px(1));
        // The bar spans 20% to 80% of the width at half height, using integer division; width 105
        // gives x from 21 to 84.
        canvas.drawLine(width * 2 / 10, height / 2, width * 8 / 10, height / 2, paint);
    }
}
