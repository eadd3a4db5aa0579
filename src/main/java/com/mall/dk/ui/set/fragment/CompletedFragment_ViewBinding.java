/*
 * Ties a CompletedFragment to its list view: the constructor finds rv_win_list_completed under
 * source and stores it, cast to ElleRia, in the fragment's rv, and unbind sets rv back to null.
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
 * Binds CompletedFragment's list, which is required.
 */
public class CompletedFragment_ViewBinding implements Unbinder {
  private CompletedFragment target;

  @UiThread
  public CompletedFragment_ViewBinding(CompletedFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_win_list_completed, "field 'rv'", ElleRia.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletedFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before rv, so the guard above sees null on any later call.
    this.target = null;

    target.rv = null;
  }
}
