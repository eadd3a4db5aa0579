/*
 * Binds SelectHolder's consignee, default flag, phone and address fields to the views of one row
 * and clears them again on unbind. A missing id or a view of another type throws in the
 * constructor, naming the field in the message.
 */
package com.mall.dk.ui.set.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;

public class SelectShipAdapter$SelectHolder_ViewBinding implements Unbinder {
  private SelectShipAdapter.SelectHolder target;

  @UiThread
  public SelectShipAdapter$SelectHolder_ViewBinding(SelectShipAdapter.SelectHolder target, View source) {
    this.target = target;

    target.tvConsignee = Utils.findRequiredViewAsType(source, R.id.item_select_ship_consignee, "field 'tvConsignee'", TextView.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.item_tv_select_ship_default_flag, "field 'tvDefault'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.item_select_ship_phone, "field 'tvPhone'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.item_select_ship_detail_address, "field 'tvDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken into a local and nulled before the fields, so only the first unbind
    // clears the holder and a repeated call throws.
    SelectShipAdapter.SelectHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConsignee = null;
    target.tvDefault = null;
    target.tvPhone = null;
    target.tvDetail = null;
  }
}
