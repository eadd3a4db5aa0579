/*
 * An ImageView that can size itself to a fixed aspect ratio and darkens its image while pressed.
 * When both percents are set, from XML or the setters, onMeasure keeps the width the parent offers
 * and derives the height from their ratio. Otherwise measuring is left to ImageView.
 */
package com.mall.dk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mall.dk.R;

public class OverlayImageView extends ImageView{
	private int widthPercent = -1;
	private int heightPercent = -1;
	private Context ctx;
	public OverlayImageView(Context context) {
		this(context, null);
	}

	public OverlayImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OverlayImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ctx = context;
		try {
			if (attrs != null) {
				TypedArray typedArray = context.obtainStyledAttributes(attrs,
						R.styleable.Overlay_PercentLayout);
				parseAttributes(typedArray);
			}
		} catch (Exception ex) {
			
		}
	}
	/**
	 * The setters only store the value, and it applies at the next measure pass.
	 */
	public void setHeightPercent(int percent){
		heightPercent = percent;
	}
	public void setWidthPercent(int percent){
		widthPercent = percent;
	}
	private void parseAttributes(TypedArray typedArray) {
		// Attribute index 1 is the width part and index 0 the height part; -1 means unset.
		widthPercent = typedArray.getInteger(1, -1);
		heightPercent=typedArray.getInteger(0, -1);
		typedArray.recycle();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		try{
			super.onDraw(canvas);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		// SRC_ATOP lays the half_bbb color only over the image's opaque pixels; any non-pressed
		// state clears the filter.
		if(getDrawable()!=null && pressed){
			getDrawable().setColorFilter(ctx.getResources().getColor(R.color.half_bbb), PorterDuff.Mode.SRC_ATOP);
			invalidate();
		}else if(getDrawable()!=null){
			getDrawable().clearColorFilter();
			invalidate();
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    if(widthPercent==-1 || heightPercent==-1){
	    	super.onMeasure(widthMeasureSpec,heightMeasureSpec);
	    	return;
	    }
	    
		// getDefaultSize gives the spec's size for AT_MOST and EXACTLY and 0 for UNSPECIFIED.
		// Example: width 300 with percents 4 and 3 gives height round(300·3/4) = 225, passed on as
		// exact specs.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));  
		int width = getMeasuredWidth();
		int height = Math.round(width * heightPercent * 1.0f / widthPercent);
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);  
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);  

	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
