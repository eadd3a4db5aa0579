/*
 * Binds the list and the add-address text view of SelectShipAddressActivity by id, using the decor
 * view when no source view is given. unbind clears both fields and the target, so calling it twice
 * throws IllegalStateException.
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

public class SelectShipAddressActivity_ViewBinding implements Unbinder {
  private SelectShipAddressActivity target;

  @UiThread
  public SelectShipAddressActivity_ViewBinding(SelectShipAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectShipAddressActivity_ViewBinding(SelectShipAddressActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_select_ship_address, "field 'rv'", ElleRia.class);
    // Both lookups are required and typed, so a missing id or a view of another class makes
    // binding fail.
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_select_ship_address_add, "field 'tvAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectShipAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tvAdd = null;
  }
}
