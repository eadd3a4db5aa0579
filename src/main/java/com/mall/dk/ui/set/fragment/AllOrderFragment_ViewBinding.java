/*
 * Ties an AllOrderFragment to its list view: the constructor finds rv_join_list_all under source
 * and stores it, cast to ElleRia, in the fragment's rv, and unbind sets rv back to null.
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
 * Binds AllOrderFragment's list, which is required.
 */
public class AllOrderFragment_ViewBinding implements Unbinder {
  private AllOrderFragment target;

  @UiThread
  public AllOrderFragment_ViewBinding(AllOrderFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_join_list_all, "field 'rv'", ElleRia.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllOrderFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before rv, so the guard above sees null on any later call.
    this.target = null;

    target.rv = null;
  }
}
