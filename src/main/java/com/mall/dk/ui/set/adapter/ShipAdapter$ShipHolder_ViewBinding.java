/*
 * Connects ShipHolder's four text fields, its default checkbox and its edit and delete buttons to
 * the views of one row, and clears all seven on unbind. Each lookup throws if the id is absent or
 * the view is not of the named type.
 */
package com.mall.dk.ui.set.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;
import com.mall.dk.widget.SmoothCheckBox;

public class ShipAdapter$ShipHolder_ViewBinding implements Unbinder {
  private ShipAdapter.ShipHolder target;

  @UiThread
  public ShipAdapter$ShipHolder_ViewBinding(ShipAdapter.ShipHolder target, View source) {
    this.target = target;

    target.tvConsignee = Utils.findRequiredViewAsType(source, R.id.item_ship_consignee, "field 'tvConsignee'", TextView.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.item_tv_ship_default_flag, "field 'tvDefault'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.item_ship_phone, "field 'tvPhone'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.item_ship_detail_address, "field 'tvDetail'", TextView.class);
    // The checkbox is looked up as SmoothCheckBox, so the layout must use that widget for this id.
    target.check = Utils.findRequiredViewAsType(source, R.id.item_check_ship_default, "field 'check'", SmoothCheckBox.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.item_btn_ship_edit, "field 'btnEdit'", Button.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.item_btn_ship_delete, "field 'btnDelete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking the target into a local and nulling the field means only the first unbind releases
    // the views; a second call throws.
    ShipAdapter.ShipHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConsignee = null;
    target.tvDefault = null;
    target.tvPhone = null;
    target.tvDetail = null;
    target.check = null;
    target.btnEdit = null;
    target.btnDelete = null;
  }
}
