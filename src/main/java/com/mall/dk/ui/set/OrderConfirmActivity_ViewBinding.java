/*
 * Connects OrderConfirmActivity's eleven view fields to their views in the layout and clears them
 * again. The one-argument constructor searches the activity window's decor view; the two-argument
 * one accepts any root view and fills each field with findRequiredViewAsType, which fails when an
 * id is missing or the view has another type. unbind nulls every field and the stored target.
 */
package com.mall.dk.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;
import com.mall.dk.widget.OverlayImageView;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private OrderConfirmActivity target;

  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view cannot be found or cast.
    target.tvConsignee = Utils.findRequiredViewAsType(source, R.id.tv_order_consignee, "field 'tvConsignee'", TextView.class);
    target.tvconsineem = Utils.findRequiredViewAsType(source, R.id.tv_order_consignee_m, "field 'tvconsineem'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_address, "field 'tvAddress'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_order_image, "field 'iv'", OverlayImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvDate'", TextView.class);
    target.tvPricePeriod = Utils.findRequiredViewAsType(source, R.id.tv_order_price_period, "field 'tvPricePeriod'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_order_confirm, "field 'tvConfirm'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl_order, "field 'rl'", RelativeLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_order_empty_address, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmActivity target = this.target;
    // A second unbind throws rather than doing nothing, since the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConsignee = null;
    target.tvconsineem = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.iv = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvPricePeriod = null;
    target.tvConfirm = null;
    target.rl = null;
    target.tvEmpty = null;
  }
}
