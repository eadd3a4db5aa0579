/*
 * Finds OrderListFragment's line_orderlist container under the given root view, stores it in the
 * fragment, and clears it again on unbind.
 */
package com.mall.dk.ui.StarHome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  @UiThread
  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    // Throws if line_orderlist is missing under source or is not a LinearLayout.
    target.line_orderlist1 = Utils.findRequiredViewAsType(source, R.id.line_orderlist, "field 'line_orderlist1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line_orderlist1 = null;
  }
}
