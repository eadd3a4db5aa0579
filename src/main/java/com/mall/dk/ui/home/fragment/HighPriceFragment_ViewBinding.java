/*
 * Ties a HighPriceFragment to its list view: the constructor finds rv_home_high under source and
 * stores it, cast to ElleRia, in the fragment's rv, and unbind sets rv back to null.
 */
package com.mall.dk.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elleria.ElleRia;
import com.mall.dk.R;

/**
 * Binds HighPriceFragment's list, which is required.
 */
public class HighPriceFragment_ViewBinding implements Unbinder {
  private HighPriceFragment target;

  @UiThread
  public HighPriceFragment_ViewBinding(HighPriceFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_home_high, "field 'rv'", ElleRia.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HighPriceFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before rv, so the guard above sees null on any later call.
    this.target = null;

    target.rv = null;
  }
}
