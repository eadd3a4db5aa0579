/*
 * Draws a round check state that can animate: setChecked stores the state, then either animates
 * fraction from its current value or sets it to 0 or 1 at once, and onDraw paints from fraction
 * alone. toggle, which the default click listener calls, animates; the one-argument setChecked
 * does not. The listener hears of a change as soon as the state is stored, before any animation
 * finishes, and hears nothing when the state is unchanged.
 */
package com.mall.dk.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round check box: a grey ring when unchecked, a filled circle with a white tick when checked. A
 * tap toggles it (unless the caller sets its own click listener); every change of state, by tap or
 * by setChecked, goes to the OnCheckedChangeListener.
 */
public class SmoothCheckBox extends View {
    private static final int COLOR_CHECKED = 0xffe8453c;
    private static final int COLOR_UNCHECKED = 0xffdfdfdf;
    private static final int DEFAULT_SIZE_DP = 25;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    /**
     * Paint and path are reused on every draw so onDraw allocates nothing; style, colour and alpha
     * are set again before each use.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;
    /** How far the checked look is drawn, 0 to 1; animated when asked. */
    private float fraction;
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void toggle() {
        setChecked(!checked, true);
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean animate) {
        // Same state as now: no animation, no redraw and no listener call.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // A running animation is cancelled so two animators never write fraction at once; the new
        // one starts where the old one stopped, so a quick second tap reverses smoothly.
        if (animator != null) {
            animator.cancel();
        }
        float end = checked ? 1f : 0f;
        if (animate) {
            // Runs from the current fraction, not from 0 or 1, and takes 200 ms however far it has
            // to go.
            animator = ValueAnimator.ofFloat(fraction, end).setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    fraction = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            fraction = end;
            invalidate();
        }
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 25 dp in pixels, rounded: at density 3 that is 75.5, cast to 75; resolveSize keeps it
        // unless the parent asks for an exact or smaller size.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shorter side is used so the circle fits a non-square view; the stroke is a twelfth
        // of it, at least 1 px, and the radius is inset by half the stroke so the ring stays
        // inside. For 75 px: stroke 6.25, radius 34.375.
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = Math.max(1f, size / 12f);
        float radius = size / 2f - stroke / 2f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(COLOR_UNCHECKED);
        canvas.drawCircle(cx, cy, radius, paint);
        if (fraction <= 0f) {
            return;
        }
        // The filled circle grows from the centre, then the tick is drawn on it.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(COLOR_CHECKED);
        // At fraction 1 the fill reaches the ring's outer edge and covers the grey ring.
        canvas.drawCircle(cx, cy, (radius + stroke / 2f) * fraction, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(0xffffffff);
        // The tick fades in with the fill; alpha is set after setColor because setColor replaces
        // the alpha.
        paint.setAlpha((int) (255 * fraction));
        tick.reset();
        // The tick's points are fractions of size around the centre, so it scales with the view.
        tick.moveTo(cx - size * 0.22f, cy);
        tick.lineTo(cx - size * 0.05f, cy + size * 0.17f);
        tick.lineTo(cx + size * 0.24f, cy - size * 0.15f);
        canvas.drawPath(tick, paint);
    }
}
