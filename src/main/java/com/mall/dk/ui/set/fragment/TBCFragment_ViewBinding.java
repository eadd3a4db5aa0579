/*
 * Ties a TBCFragment to its list view: the constructor finds rv_win_list_tbc under source and
 * stores it, cast to ElleRia, in the fragment's rv, and unbind sets rv back to null.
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
 * Binds TBCFragment's list, which is required.
 */
public class TBCFragment_ViewBinding implements Unbinder {
  private TBCFragment target;

  @UiThread
  public TBCFragment_ViewBinding(TBCFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_win_list_tbc, "field 'rv'", ElleRia.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TBCFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above sees null on any later call.
    this.target = null;

    target.rv = null;
  }
}
