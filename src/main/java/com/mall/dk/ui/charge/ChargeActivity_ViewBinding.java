/*
 * Looks up sixteen views by id under a view tree and stores each into a field of a ChargeActivity,
 * then sets them all back to null on unbind. Construction assigns every field in order, and unbind
 * drops the held activity before clearing, so each binding supports one bind and one unbind.
 */
package com.mall.dk.ui.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;
import com.mall.dk.widget.SmoothCheckBox;

public class ChargeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as spent.
   */
  private ChargeActivity target;

  /**
   * Resolves every id under the activity window's decor view, so the content view must already be
   * set or the first lookup throws.
   */
  @UiThread
  public ChargeActivity_ViewBinding(ChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException naming the field if the id is missing or the view has
   * another type, so a layout that drops or retypes any of these ids fails here, not later through
   * a null field.
   */
  @UiThread
  public ChargeActivity_ViewBinding(ChargeActivity target, View source) {
    this.target = target;

    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_charge_account, "field 'tvAccount'", TextView.class);
    target.tv100 = Utils.findRequiredViewAsType(source, R.id.tv_charge_100_money, "field 'tv100'", TextView.class);
    target.tv200 = Utils.findRequiredViewAsType(source, R.id.tv_charge_200_money, "field 'tv200'", TextView.class);
    target.tv500 = Utils.findRequiredViewAsType(source, R.id.tv_charge_500_money, "field 'tv500'", TextView.class);
    target.tv1000 = Utils.findRequiredViewAsType(source, R.id.tv_charge_1000_money, "field 'tv1000'", TextView.class);
    target.tv2000 = Utils.findRequiredViewAsType(source, R.id.tv_charge_2000_money, "field 'tv2000'", TextView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et_charge, "field 'et'", EditText.class);
    target.checkAlipay = Utils.findRequiredViewAsType(source, R.id.check_alipay, "field 'checkAlipay'", SmoothCheckBox.class);
    target.checkOffPay = Utils.findRequiredViewAsType(source, R.id.check_off_pay, "field 'checkOffPay'", SmoothCheckBox.class);
    target.checkReadProtocol = Utils.findRequiredViewAsType(source, R.id.check_read_protocol, "field 'checkReadProtocol'", SmoothCheckBox.class);
    target.btnCharge = Utils.findRequiredViewAsType(source, R.id.btn_charge_now, "field 'btnCharge'", Button.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_charge_money_plain, "field 'tvMoney'", TextView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_charge_protocol, "field 'tvProtocol'", TextView.class);
    target.linOffPay = Utils.findRequiredViewAsType(source, R.id.lin_off_pay, "field 'linOffPay'", LinearLayout.class);
    target.linAlipay = Utils.findRequiredViewAsType(source, R.id.lin_alipay, "field 'linAlipay'", LinearLayout.class);
    // lin_off_pay_text must name a TextView, while lin_off_pay and lin_alipay just above must name
    // LinearLayouts.
    target.lin_off_pay_text = Utils.findRequiredViewAsType(source, R.id.lin_off_pay_text, "field 'lin_off_pay_text'", TextView.class);
  }

  /**
   * The held target is read and nulled before any field is cleared, so a second call finds null
   * and throws instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccount = null;
    target.tv100 = null;
    target.tv200 = null;
    target.tv500 = null;
    target.tv1000 = null;
    target.tv2000 = null;
    target.et = null;
    target.checkAlipay = null;
    target.checkOffPay = null;
    target.checkReadProtocol = null;
    target.btnCharge = null;
    target.tvMoney = null;
    target.tvProtocol = null;
    target.linOffPay = null;
    target.linAlipay = null;
    target.lin_off_pay_text = null;
  }
}
