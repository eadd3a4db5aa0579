/*
 * Connects the fragment's nine view fields to views found by id in its layout and releases them
 * again. The constructor looks up each view and casts it to the field's type, except the
 * indicator, which is kept as a plain View. A missing view makes construction fail. unbind clears
 * the target first and then every field, and it throws if called a second time.
 */
package com.mall.dk.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elleria.ElleRia;
import com.mall.dk.R;

public class AllProductsFragment_ViewBinding implements Unbinder {
  private AllProductsFragment target;

  @UiThread
  public AllProductsFragment_ViewBinding(AllProductsFragment target, View source) {
    this.target = target;

    target.btnAll = Utils.findRequiredViewAsType(source, R.id.btn_product_all, "field 'btnAll'", Button.class);
    target.btnSales = Utils.findRequiredViewAsType(source, R.id.btn_product_sales, "field 'btnSales'", Button.class);
    target.btnLatest = Utils.findRequiredViewAsType(source, R.id.btn_product_latest, "field 'btnLatest'", Button.class);
    target.btnHighest = Utils.findRequiredViewAsType(source, R.id.btn_product_highest, "field 'btnHighest'", Button.class);
    target.btnLowest = Utils.findRequiredViewAsType(source, R.id.btn_product_lowest, "field 'btnLowest'", Button.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_product_category, "field 'rvCategory'", RecyclerView.class);
    // The product list is bound as an ElleRia, so the layout must use that class at this id.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_category_content, "field 'rvContent'", ElleRia.class);
    target.indicator = Utils.findRequiredView(source, R.id.view_all_indicator, "field 'indicator'");
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin_tab_product, "field 'lin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllProductsFragment target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAll = null;
    target.btnSales = null;
    target.btnLatest = null;
    target.btnHighest = null;
    target.btnLowest = null;
    target.rvCategory = null;
    target.rvContent = null;
    target.indicator = null;
    target.lin = null;
  }
}
