/*
 * Binds eleven fields of the order confirmation screen, covering consignee, phone, address,
 * payment and product containers, total, confirm button, remarks, a wrapper layout and an
 * empty-address label. Each view is found by id and cast to its field type, and a missing or
 * mistyped view raises an error naming the field. unbind may be called only once and sets all of
 * these fields back to null.
 */
package com.mall.dk.ui.StarHome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;

public class StarOrderConfirmActivity_ViewBinding implements Unbinder {
  private StarOrderConfirmActivity target;

  @UiThread
  public StarOrderConfirmActivity_ViewBinding(StarOrderConfirmActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StarOrderConfirmActivity_ViewBinding(StarOrderConfirmActivity target, View source) {
    this.target = target;

    target.tvConsignee = Utils.findRequiredViewAsType(source, R.id.tv_order_consignee, "field 'tvConsignee'", TextView.class);
    target.tvconsineem = Utils.findRequiredViewAsType(source, R.id.tv_order_consignee_m, "field 'tvconsineem'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_address, "field 'tvAddress'", TextView.class);
    // Both list ids are bound as LinearLayout containers, not as text views.
    target.tv_order_paymentList1 = Utils.findRequiredViewAsType(source, R.id.tv_order_paymentList, "field 'tv_order_paymentList1'", LinearLayout.class);
    target.tv_order_productList1 = Utils.findRequiredViewAsType(source, R.id.tv_order_productList, "field 'tv_order_productList1'", LinearLayout.class);
    target.tv_order_sum1 = Utils.findRequiredViewAsType(source, R.id.tv_order_sum, "field 'tv_order_sum1'", TextView.class);
    target.tv_order_confirm1 = Utils.findRequiredViewAsType(source, R.id.tv_order_confirm, "field 'tv_order_confirm1'", TextView.class);
    // The field type is TextView, so an EditText with this id also passes the cast, since EditText
    // extends TextView.
    target.EditRmks1 = Utils.findRequiredViewAsType(source, R.id.EditRmks, "field 'EditRmks1'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl_order, "field 'rl'", RelativeLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_order_empty_address, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarOrderConfirmActivity target = this.target;
    // Fails on a repeated call, because target is set to null just below on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, any activity code that reads these fields gets null.
    target.tvConsignee = null;
    target.tvconsineem = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tv_order_paymentList1 = null;
    target.tv_order_productList1 = null;
    target.tv_order_sum1 = null;
    target.tv_order_confirm1 = null;
    target.EditRmks1 = null;
    target.rl = null;
    target.tvEmpty = null;
  }
}
