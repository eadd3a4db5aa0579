/*
 * Shows a centred horizontal row of dots, one per page, with exactly one filled dot marking the
 * current page. initIndicator builds the dots and keeps them in indicatorViews. setSelectedPage
 * then restyles them. initIndicator must run before setSelectedPage, because the list is created
 * there.
 */
package com.mall.dk.widget.recyclerviewsnap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.mall.dk.R;
import com.mall.dk.utils.Device;

import java.util.ArrayList;
import java.util.List;

public class PageIndicatorView extends LinearLayout {

    private Context mContext = null;
    /**
     * These start as dp values and are replaced in init by Device.dip2px results.
     */
    private int dotSize = 10;
    private int margins = 4;
    private List<View> indicatorViews = null;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        dotSize = Device.dip2px(context, dotSize);
        margins = Device.dip2px(context, margins);

    }

    /**
     * Rebuilding clears the previous dots and child views first. The first dot starts selected,
     * and a count of 0 leaves the row empty.
     */
    public void initIndicator(int count) {
        if (indicatorViews == null) {
            indicatorViews = new ArrayList<>();
        } else {
            indicatorViews.clear();
            removeAllViews();
        }

        // Every dot shares this square size and has the same margin on all four sides.
        LayoutParams params = new LayoutParams(dotSize, dotSize);
        params.setMargins(margins, margins, margins, margins);
        for (int i = 0; i < count; i++) {
            View view = new View(mContext);
            view.setBackgroundResource(R.drawable.shape_indicator_white_stroke_circle);
            addView(view, params);
            indicatorViews.add(view);
        }

        if (indicatorViews.size() > 0) {
            indicatorViews.get(0).setBackgroundResource(R.drawable.shape_indicator_white_circle);
        }
    }

    public void setSelectedPage(int position) {
        // A position outside the range leaves every dot in the outlined style.
        for (int i = 0; i < indicatorViews.size(); i++) {
            if (i == position) {
                indicatorViews.get(i).setBackgroundResource(R.drawable.shape_indicator_white_circle);
            } else {
                indicatorViews.get(i).setBackgroundResource(R.drawable.shape_indicator_white_stroke_circle);
            }
        }
        this.postInvalidate();
    }
}
