/*
 * Sets the list field of the past deals activity to the view with its id, and clears it on unbind.
 * The stored target is nulled on the first unbind, so a second call throws.
 */
package com.mall.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elleria.ElleRia;
import com.mall.dk.R;

public class PastDealActivity_ViewBinding implements Unbinder {
  private PastDealActivity target;

  @UiThread
  public PastDealActivity_ViewBinding(PastDealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PastDealActivity_ViewBinding(PastDealActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not that list type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_past_deals, "field 'rv'", ElleRia.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PastDealActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
