/*
 * Shows a horizontal progress bar with labels over it that turn white as progress passes them. The
 * labels come from setDefaultText, split on "|", and are drawn once in orange into an off-screen
 * bitmap. Every onDraw then paints the progressed width of that bitmap white with SRC_IN, which
 * recolors only pixels that already hold text, and copies the bitmap over the bar. clear() drops
 * the bitmap so the next draw rebuilds it.
 */
package com.mall.dk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.mall.dk.R;
import com.mall.dk.utils.Device;

public class CustomProgress extends ProgressBar {

	private Context mContext;

	private float mProgress = 0.0f;//当前进度
	private PorterDuffXfermode mPorterDuffXfermode;

	private Paint mPaint;

	private static final float TEXT_SIZE_SP = 10;
	private static final int STATE_DOWNLOADING = 102;
	private int mState = STATE_DOWNLOADING;
	private Bitmap bufferBitmap;
	private Canvas bufferCanvas;

	private String default_text = "";

	public CustomProgress(Context context) {
		super(context, null, android.R.attr.progressBarStyleHorizontal);
		this.mContext = context;
		init();
	}

	public CustomProgress(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.mContext = context;
		init();
	}
	public void setDefaultText(String text){
		default_text = text;
	}

	/**
	 * The bar gets the truncated int while mProgress keeps the fraction for the white overlay:
	 * setProgress(37.5f) fills 37 of 100 on the bar and 37.5% of the width in white.
	 */
	public synchronized void setProgress(float progress) {
		super.setProgress((int)progress);
		mProgress = progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawIconAndText(canvas);
	}
	private void init(){
		setIndeterminate(false);
		setIndeterminateDrawable(ContextCompat.getDrawable(mContext,android.R.drawable.progress_indeterminate_horizontal));
		
		setProgressDrawable(ContextCompat.getDrawable(mContext,R.drawable.pb_shape_stoke_yellow));
		setMax(100);

		mPaint = new Paint();
		mPaint.setDither(true);//设置的是防抖动
		mPaint.setAntiAlias(true); //抗锯齿
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setTextAlign(Paint.Align.LEFT);
		mPaint.setTextSize(Device.sp2px(mContext,TEXT_SIZE_SP));
		mPaint.setTypeface(Typeface.MONOSPACE);

		mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	}

	private void drawIconAndText(Canvas canvas){
		mPaint.setColor(ContextCompat.getColor(mContext,R.color.c_orange_1));
		// The label bitmap is built only once, so text set after the first draw appears only after
		// clear(). An empty text splits into one empty label and draws nothing.
		if(bufferCanvas == null){
			bufferBitmap = Bitmap.createBitmap(getWidth(),getHeight(),Bitmap.Config.ARGB_4444);
			bufferCanvas = new Canvas(bufferBitmap);
			String strs[] = default_text.split("\\|");
			// getWidth()/strs.length is integer division before the float store: a 301 px view
			// with three labels gives 100 px blocks, and each label is centered in its block by
			// its text bounds.
			float blockWidth = getWidth() / strs.length;
			
			for(int i=0; i<strs.length; i++){
				String currentStr = strs[i];
				Rect rect = new Rect();
				mPaint.getTextBounds(currentStr, 0, currentStr.length(), rect);
				
				float x = blockWidth/2 - rect.centerX() + i*blockWidth;
				float y = getHeight()/2-rect.centerY();
				bufferCanvas.drawText(currentStr, x, y, mPaint);
				if(i != strs.length -1){
					// The separator starts at the boundary between block i and i+1, since the
					// paint is left-aligned.
					bufferCanvas.drawText("|", (i+1)*blockWidth, y, mPaint);      // 画"|"
				}
			}
		}

		// SRC_IN keeps the white only where the buffer already has label pixels. The mode is reset
		// afterwards because mPaint is also used to draw the labels.
		mPaint.setXfermode(mPorterDuffXfermode);
		mPaint.setColor(Color.WHITE);
		RectF rect = new RectF(0, 0, getWidth() * mProgress / 100.0f, getHeight());
		bufferCanvas.drawRect(rect, mPaint);
		canvas.drawBitmap(bufferBitmap, 0, 0, null);
		mPaint.setXfermode(null);
	}

	/**
	 * Frees the label bitmap and forgets its canvas, so the next onDraw creates a fresh bitmap at
	 * the current size and text.
	 */
	public void clear(){
		if(bufferBitmap != null && !bufferBitmap.isRecycled()){
			bufferBitmap.recycle();
		}
		
		if(null != mPaint){
			mPaint.setXfermode(null);
		}
		bufferCanvas = null;
	}

}
