/*
 * Draws a progress bar clipped to a background shape. Each onDraw builds a bitmap of the view's
 * size, draws the background into it, then draws a progress-colored rectangle with SRC_IN so
 * progress shows only where the background has pixels. The background is the ImageView's drawable,
 * or a rounded rectangle in backgroundColor when there is none, and it is cached until the size or
 * drawable changes. setProgress clamps the value to a fraction and either animates it from 0 or
 * applies it at once. Each frame invalidates the view, and the rectangle is sized from the
 * fraction along the chosen orientation.
 */
package com.mall.dk.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.mall.dk.R;
import com.mall.dk.utils.UIUtils;

public class ProgressImageView extends ImageView {

    public static final int VERTICAL = 0x01;
    public static final int HORIZONTAL = 0x02;

    /**
     * These start at 1 so a bitmap made before the first size change still has a valid size, since
     * Bitmap.createBitmap rejects zero.
     */
    private int mViewWidth = 1;
    private int mViewHeight = 1;
    private int progressColor = 0xffa1d8fe; //进度的颜色
    private int backgroundColor;
    private int mCornerRadius; //圆角半径
    /**
     * Fraction from 0 to 1; the full bar shows until setProgress is called.
     */
    private float progress = 1F;//进度
    private Bitmap mBackgroundBitmap;
    private Drawable mBackgroundSource;

    private int orientation = VERTICAL; //条的方向（垂直还是平行）

    private long PREOGRESS_DURATION = 1000; //进度动画的时间

    private GradientDrawable mDrawable;

    private boolean isAnim = true;  //是否启用动画

    public ProgressImageView(Context context) {
        this(context, null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(attrs !=null){
            try {
                TypedArray typedArray = context.obtainStyledAttributes(
                    attrs, R.styleable.PIV_Progress);
                // Styleable indices: 0 background color, 1 corner radius, 2 progress color, 3
                // orientation.
                progressColor = typedArray.getColor(2, 0xffa1d8fe);
                backgroundColor = typedArray.getColor(0, 0xffa1d8fe);
                orientation = typedArray.getInteger(3, VERTICAL);
                mCornerRadius = typedArray.getDimensionPixelSize(1, 0);
                typedArray.recycle();
            } catch (Exception ex) {

            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        // Drops the cached background so the next draw rebuilds it at the new size.
        mBackgroundBitmap = null;
    }

    /**
     * 生成进行渐变  dst * src
     * @return 渐变图片
     */
    private Bitmap createImage() {
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap mBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.ARGB_4444);
        Canvas mCanvas = new Canvas(mBitmap);

        // Rebuilt when the image or the size changes.
        if(mBackgroundBitmap == null || mBackgroundSource != getDrawable()){
            mBackgroundSource = getDrawable();
            // 获取图片背景
            if(null == getDrawable()){
                GradientDrawable  drawable = makeDrawable(backgroundColor);
                drawable.setSize(mViewWidth, mViewHeight);
                mBackgroundBitmap = UIUtils.getBitmapFromDrawable(drawable);
            }else{
                mBackgroundBitmap = UIUtils.getBitmapFromDrawable(getDrawable());
            }
        }

        mCanvas.drawBitmap(mBackgroundBitmap, 0, 0, paint);
        // SRC_IN keeps the progress bitmap only over non-transparent background pixels, so rounded
        // corners or transparent parts of an image also clip the progress.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mCanvas.drawBitmap(makeSrc(), 0, 0, paint);
        paint.setXfermode(null);
        return mBitmap;
    }


    private GradientDrawable makeDrawable(int color){
        int[] colors = new int[]{Color.RED, Color.GREEN, Color.BLUE};//分别为开始颜色，中间夜色，结束颜色
        GradientDrawable drawable= new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);//创建drawable
        drawable.setShape(GradientDrawable.RECTANGLE);
        // setColor replaces the three-color gradient from the constructor with a solid fill, so
        // the result is a single-color rounded rectangle.
        drawable.setColor(color);
        drawable.setCornerRadius(mCornerRadius);
        return drawable;
    }


    //进度背景
    private Bitmap makeSrc() {
        int width=mViewWidth;
        int height=mViewHeight;
        switch (orientation){
            case VERTICAL:
                // The bar is drawn from the top-left corner: with height 200 and progress 0.3, a
                // full-width bar 60 px tall fills from the top. Any other orientation value leaves
                // the full size.
                height = (int)(mViewHeight * progress);
                break;
            case HORIZONTAL:
                width = (int)(mViewWidth * progress);
                break;
        }

        if(mDrawable == null){
            mDrawable = makeDrawable(progressColor);
        }
        // This is reapplied every time so a color from setProgressColor reaches the cached
        // drawable.
        mDrawable.setColor(progressColor);

        // setProgress(0) becomes 0.0001, which on a 200 px side casts to 0 px and is raised to 1
        // here.
        width = width<1? 1: width;
        height = height<1 ? 1:height;
        mDrawable.setSize(width, height);

        return UIUtils.getBitmapFromDrawable(mDrawable);
    }

    /**
     * Stored only; it takes effect at the next draw.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * 设置进度动画时间
     * @param dulation
     */
    public void setProgressDuration(long dulation){
        this.PREOGRESS_DURATION = dulation;
    }

    /**
     * 设置动画效果
     * @param anim
     */
    public void setAnimProgress(boolean anim){
        this.isAnim = anim;
    }

    /**
     * 设置进度
     * @param progress
     */
    public void setProgress(final float progress , final ProgressUpdate listener) {
        // Values at or below 0 become 0.0001, and values above 1 become 1.
        float p = progress;
        if (progress <= 0) {
            p = 0.0001f;
        } else if (progress > 1) {
            p = 1;
        }

        if(isAnim){
            // Each call builds and starts a new animator from 0, not from the current progress,
            // and does not stop an earlier one.
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, p);
            animator.setDuration(PREOGRESS_DURATION);
            animator.setInterpolator(new Interpolator(){
                @Override
                public float getInterpolation(float input) {
                    // Cubic ease-out 1 - (1 - t)³: halfway through the duration, t = 0.5, the bar
                    // has covered 0.875 of the way.
                    return 1.0f - (1.0f - input) * (1.0f - input) * (1.0f - input);
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float currentValue = (Float)animation.getAnimatedValue();
                    ProgressImageView.this.progress = currentValue;
                    // The listener gets the animated fraction and the side it applies to: width
                    // for HORIZONTAL, height otherwise.
                    if(listener !=null) listener.updateValue(currentValue, orientation == HORIZONTAL ? mViewWidth : mViewHeight);
                    ProgressImageView.this.postInvalidate();
                }
            });
            animator.start();
        }else{
            this.progress = p;
            postInvalidate();
        }
    }

    /**
     * 设置进度颜色
     * @param progressColor
     */
    public void setProgressColor(@ColorInt int progressColor) {
        this.progressColor = progressColor;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This replaces ImageView's drawing entirely. The drawable appears only through the
        // composed bitmap, offset by the left and top padding.
        canvas.drawBitmap(createImage(), getPaddingLeft(), getPaddingTop(), null);
    }

	/**
	 * Called on each animation frame of setProgress.
	 */
	public interface ProgressUpdate{
		void updateValue(float value, int viewHeightOrViewWidth);
	}

}
