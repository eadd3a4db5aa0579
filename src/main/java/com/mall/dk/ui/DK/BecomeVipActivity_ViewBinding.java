/*
 * Butter Knife view binding for the VIP purchase screen. The constructor looks up each annotated
 * view by id under a root view, which defaults to the window's decor view, and stores it in the
 * matching activity field. A lookup throws if an id is absent or the view has another type. unbind
 * nulls every field and the stored target, and a second call throws IllegalStateException.
 */
package com.mall.dk.ui.DK;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;
import com.mall.dk.widget.SmoothCheckBox;

public class BecomeVipActivity_ViewBinding implements Unbinder {
  private BecomeVipActivity target;

  @UiThread
  public BecomeVipActivity_ViewBinding(BecomeVipActivity target) {
    // Uses the decor view as the root, so all twelve ids must exist in the layout that the
    // activity has already inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BecomeVipActivity_ViewBinding(BecomeVipActivity target, View source) {
    this.target = target;

    // The quoted field description goes into the exception message when the id is missing or the
    // view's class does not match.
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_charge_account, "field 'tvAccount'", TextView.class);
    target.productId1 = Utils.findRequiredViewAsType(source, R.id.productId1, "field 'productId1'", RadioButton.class);
    target.productId2 = Utils.findRequiredViewAsType(source, R.id.productId2, "field 'productId2'", RadioButton.class);
    target.productId3 = Utils.findRequiredViewAsType(source, R.id.productId3, "field 'productId3'", RadioButton.class);
    target.checkAlipay = Utils.findRequiredViewAsType(source, R.id.check_alipay, "field 'checkAlipay'", SmoothCheckBox.class);
    target.checkOffPay = Utils.findRequiredViewAsType(source, R.id.check_off_pay, "field 'checkOffPay'", SmoothCheckBox.class);
    target.lin_alipay = Utils.findRequiredViewAsType(source, R.id.lin_alipay, "field 'lin_alipay'", LinearLayout.class);
    target.lin_off_pay = Utils.findRequiredViewAsType(source, R.id.lin_off_pay, "field 'lin_off_pay'", LinearLayout.class);
    target.tv_my_coin = Utils.findRequiredViewAsType(source, R.id.tv_my_coin, "field 'tv_my_coin'", TextView.class);
    target.checkReadProtocol = Utils.findRequiredViewAsType(source, R.id.check_read_protocol, "field 'checkReadProtocol'", SmoothCheckBox.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_charge_protocol, "field 'tvProtocol'", TextView.class);
    target.btn_charge_now = Utils.findRequiredViewAsType(source, R.id.btn_charge_now, "field 'btn_charge_now'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BecomeVipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a repeated unbind fails on the null check above.
    this.target = null;

    // Nulling each field releases the activity's references to its views.
    target.tvAccount = null;
    target.productId1 = null;
    target.productId2 = null;
    target.productId3 = null;
    target.checkAlipay = null;
    target.checkOffPay = null;
    target.lin_alipay = null;
    target.lin_off_pay = null;
    target.tv_my_coin = null;
    target.checkReadProtocol = null;
    target.tvProtocol = null;
    target.btn_charge_now = null;
  }
}
