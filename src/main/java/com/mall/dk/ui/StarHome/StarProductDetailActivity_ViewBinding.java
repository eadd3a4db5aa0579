/*
 * Connects StarProductDetailActivity's five annotated view fields to views in its layout, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view, and
 * the two-argument one searches any given root. Each lookup fails if the id is absent or the view
 * is not of the field's type.
 */
package com.mall.dk.ui.StarHome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;
import com.mall.dk.widget.recyclerviewsnap.PageIndicatorView;
import com.mall.dk.widget.recyclerviewsnap.StarProductRecyclerViewPager;

public class StarProductDetailActivity_ViewBinding implements Unbinder {
    private StarProductDetailActivity target;

    @UiThread
    public StarProductDetailActivity_ViewBinding(StarProductDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StarProductDetailActivity_ViewBinding(StarProductDetailActivity target, View source) {
        // The target is kept so that unbind can clear the same activity's fields later.
        this.target = target;

        target.StarProductRecyclerViewPager1 = Utils.findRequiredViewAsType(source, R.id.star_pager_detial_banner, "field 'StarProductRecyclerViewPager1'", StarProductRecyclerViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.star_indicator_home_banner, "field 'indicator'", PageIndicatorView.class);
        target.Star_productView1 = Utils.findRequiredViewAsType(source, R.id.Star_productView, "field 'Star_productView1'", LinearLayout.class);
        target.Btn_car1 = Utils.findRequiredViewAsType(source, R.id.Btn_car, "field 'Btn_car1'", Button.class);
        target.btn_buy1 = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btn_buy1'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind works once. It drops the stored target first, so a second call finds null and
        // throws IllegalStateException.
        StarProductDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.StarProductRecyclerViewPager1 = null;
        target.indicator = null;
        target.Star_productView1 = null;
        target.Btn_car1 = null;
        target.btn_buy1 = null;
    }
}
