/*
 * Ties a NewFragment to its list view: the constructor finds rv_home_new under source and stores
 * it, cast to ElleRia, in the fragment's rv, and unbind sets rv back to null.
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
 * Binds NewFragment's list, which is required.
 */
public class NewFragment_ViewBinding implements Unbinder {
  private NewFragment target;

  @UiThread
  public NewFragment_ViewBinding(NewFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_home_new, "field 'rv'", ElleRia.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above sees null on any later call.
    this.target = null;

    target.rv = null;
  }
}
