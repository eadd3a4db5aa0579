/*
 * Binds OrderDetail's annotated view fields to the views with matching ids and clears them again
 * on unbind; the constructor fills every field once, and unbind may run only once.
 */
package com.mall.dk.ui.StarHome.Order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;

public class OrderDetail_ViewBinding implements Unbinder {
  private OrderDetail target;

  @UiThread
  public OrderDetail_ViewBinding(OrderDetail target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetail_ViewBinding(OrderDetail target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is missing or the view is of another
    // class.
    target.tvConsignee = Utils.findRequiredViewAsType(source, R.id.tv_order_consignee, "field 'tvConsignee'", TextView.class);
    target.tvconsineem = Utils.findRequiredViewAsType(source, R.id.tv_order_consignee_m, "field 'tvconsineem'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_address, "field 'tvAddress'", TextView.class);
    target.tv_order_paymentList1 = Utils.findRequiredViewAsType(source, R.id.tv_order_paymentList, "field 'tv_order_paymentList1'", LinearLayout.class);
    target.tv_order_productList1 = Utils.findRequiredViewAsType(source, R.id.tv_order_productList, "field 'tv_order_productList1'", LinearLayout.class);
    target.EditRmks1 = Utils.findRequiredViewAsType(source, R.id.EditRmks, "field 'EditRmks1'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl_order, "field 'rl'", RelativeLayout.class);
    target.orderdetailView1 = Utils.findRequiredViewAsType(source, R.id.orderdetailView, "field 'orderdetailView1'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetail target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConsignee = null;
    target.tvconsineem = null;
    target.tvAddress = null;
    target.tv_order_paymentList1 = null;
    target.tv_order_productList1 = null;
    target.EditRmks1 = null;
    target.rl = null;
    target.orderdetailView1 = null;
  }
}
