/*
 * Binds the list view of SelectAddressActivity. The one-argument constructor looks it up under the
 * activity's decor view, and unbind clears both the field and the stored target, so a second
 * unbind throws IllegalStateException.
 */
package com.mall.dk.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elleria.ElleRia;
import com.mall.dk.R;

public class SelectAddressActivity_ViewBinding implements Unbinder {
  private SelectAddressActivity target;

  @UiThread
  public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAddressActivity_ViewBinding(SelectAddressActivity target, View source) {
    this.target = target;

    // The lookup is required and typed, so a missing id or a view of another class makes binding
    // fail.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_select_address, "field 'rv'", ElleRia.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
