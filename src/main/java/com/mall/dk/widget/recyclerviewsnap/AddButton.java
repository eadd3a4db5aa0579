/*
 * Paints a gray frame along the view's four edges and a plus sign centred inside it, taking all
 * geometry from the current width and height at draw time.
 */
package com.mall.dk.widget.recyclerviewsnap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class AddButton extends View {

    private Paint paint = new Paint();


    public AddButton(Context context) {
        this(context, null);
    }

    public AddButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AddButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        paint.setStrokeWidth(2);

    }

    /**
     * Scales dp by the system display density and adds 0.5 before truncating, which rounds to the
     * nearest pixel; e.g. 1 dp at density 2.75 gives (int)3.25 = 3.
     */
    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = this.getWidth();
        int h = this.getHeight();

        // The stroke is reset on every draw because the plus sign below leaves it at dp2px(1).
        paint.setStrokeWidth(2);
        paint.setColor(0xff999999);

        //画框
        canvas.drawLine(0,0,w,0,paint);
        canvas.drawLine(w,0,w,h,paint);
        canvas.drawLine(0,h,w,h,paint);
        canvas.drawLine(0,0,0,h,paint);

        //画+
        paint.setStrokeWidth(dp2px(1));
        // Each arm runs from 20% to 80% of its side; for a 100 by 60 view the horizontal arm spans
        // x 20..80 at y 30 and the vertical arm spans y 12..48 at x 50.
        canvas.drawLine(w*2/10,h/2,w*8/10,h/2,paint);
        canvas.drawLine(w/2,h*2/10,w/2,h*8/10,paint);

    }
}
