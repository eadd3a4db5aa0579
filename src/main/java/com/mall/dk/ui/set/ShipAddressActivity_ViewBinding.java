/*
 * Butter Knife view binding for ShipAddressActivity. It finds the address list and the add-address
 * text view by id under a root view and stores them in the activity, throwing if either is missing
 * or of the wrong type. unbind sets both fields to null and may be called only once.
 */
package com.mall.dk.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elleria.ElleRia;
import com.mall.dk.R;

public class ShipAddressActivity_ViewBinding implements Unbinder {
  private ShipAddressActivity target;

  @UiThread
  public ShipAddressActivity_ViewBinding(ShipAddressActivity target) {
    // The decor view of the activity's window serves as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShipAddressActivity_ViewBinding(ShipAddressActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_ship_address, "field 'rv'", ElleRia.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_ship_address_add, "field 'tvAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tvAdd = null;
  }
}
