/*
 * Binds the all-products screen's views into a StarAllProductsFragment and later releases them.
 * The constructor looks up each view by its layout id in the given root and stores it in a field
 * of the fragment. unbind clears those same fields. The constructor has to run after the layout is
 * inflated. Each binding can be unbound only once, because the first call drops the target
 * reference.
 */
package com.mall.dk.ui.StarHome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elleria.ElleRia;
import com.elleria.layout.SwipeToLoadLayout;
import com.mall.dk.R;

public class StarAllProductsFragment_ViewBinding implements Unbinder {
  private StarAllProductsFragment target;

  @UiThread
  public StarAllProductsFragment_ViewBinding(StarAllProductsFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from the inflated layout or
    // the view is not of the given class.
    target.btnAll = Utils.findRequiredViewAsType(source, R.id.btn_product_all, "field 'btnAll'", Button.class);
    target.btnSales = Utils.findRequiredViewAsType(source, R.id.btn_product_sales, "field 'btnSales'", Button.class);
    target.btnLatest = Utils.findRequiredViewAsType(source, R.id.btn_product_latest, "field 'btnLatest'", Button.class);
    target.btnHighest = Utils.findRequiredViewAsType(source, R.id.btn_product_highest, "field 'btnHighest'", Button.class);
    target.btnLowest = Utils.findRequiredViewAsType(source, R.id.btn_product_lowest, "field 'btnLowest'", Button.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_product_category, "field 'rvCategory'", RecyclerView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_category_content, "field 'rvContent'", ElleRia.class);
    // indicator and statusbar are looked up as plain View, so their class is not checked.
    target.indicator = Utils.findRequiredView(source, R.id.view_all_indicator, "field 'indicator'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_all_title, "field 'tvTitle'", TextView.class);
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin_tab_product, "field 'lin'", LinearLayout.class);
    target.statusbar = Utils.findRequiredView(source, R.id.view_all_product_status_bar, "field 'statusbar'");
    target.SwipeToLoadLayout1 = Utils.findRequiredViewAsType(source, R.id.refresh_category_content, "field 'SwipeToLoadLayout1'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarAllProductsFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field lets the fragment outlive its view hierarchy without keeping
    // references to the old views.
    target.btnAll = null;
    target.btnSales = null;
    target.btnLatest = null;
    target.btnHighest = null;
    target.btnLowest = null;
    target.rvCategory = null;
    target.rvContent = null;
    target.indicator = null;
    target.tvTitle = null;
    target.lin = null;
    target.statusbar = null;
    target.SwipeToLoadLayout1 = null;
  }
}
