/*
 * Ties a PendingDeliveryFragment to its list view: the constructor finds
 * rv_win_list_pending_delivery under source and stores it, cast to ElleRia, in the fragment's rv,
 * and unbind sets rv back to null.
 */
package com.mall.dk.ui.set.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elleria.ElleRia;
import com.mall.dk.R;

/**
 * Binds PendingDeliveryFragment's list, which is required.
 */
public class PendingDeliveryFragment_ViewBinding implements Unbinder {
  private PendingDeliveryFragment target;

  @UiThread
  public PendingDeliveryFragment_ViewBinding(PendingDeliveryFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_win_list_pending_delivery, "field 'rv'", ElleRia.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingDeliveryFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before rv, so the guard above sees null on any later call, however many times unbind
    // is called.
    this.target = null;

    target.rv = null;
  }
}
