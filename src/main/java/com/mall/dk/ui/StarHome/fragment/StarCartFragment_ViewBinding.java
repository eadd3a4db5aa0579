/*
 * Binds the cart screen's product list container, total-sum text and confirm button into a
 * StarCartFragment. The constructor looks each one up by id in the inflated root and fails if any
 * is missing or of the wrong class. unbind clears the same fields and throws if it is called a
 * second time.
 */
package com.mall.dk.ui.StarHome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;

public class StarCartFragment_ViewBinding implements Unbinder {
  private StarCartFragment target;

  @UiThread
  public StarCartFragment_ViewBinding(StarCartFragment target, View source) {
    this.target = target;

    target.tv_star_cart_productList1 = Utils.findRequiredViewAsType(source, R.id.tv_star_cart_productList, "field 'tv_star_cart_productList1'", LinearLayout.class);
    target.tv_cart_sum1 = Utils.findRequiredViewAsType(source, R.id.tv_cart_sum, "field 'tv_cart_sum1'", TextView.class);
    target.tv_cart_confirm1 = Utils.findRequiredViewAsType(source, R.id.tv_cart_confirm, "field 'tv_cart_confirm1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarCartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_star_cart_productList1 = null;
    target.tv_cart_sum1 = null;
    target.tv_cart_confirm1 = null;
  }
}
