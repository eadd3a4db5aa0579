/*
 * Ties a FastestFragment to its list view: the constructor finds rv_home_low under source and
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
 * Binds FastestFragment's list, which is required.
 */
public class FastestFragment_ViewBinding implements Unbinder {
  private FastestFragment target;

  @UiThread
  public FastestFragment_ViewBinding(FastestFragment target, View source) {
    this.target = target;

    // The "field 'rv'" text names the field in the error thrown when the view is missing or has
    // another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_home_low, "field 'rv'", ElleRia.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FastestFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
