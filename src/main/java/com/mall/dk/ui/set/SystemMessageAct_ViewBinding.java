/*
 * Butter Knife view binding for SystemMessageAct. The constructor finds the message list by id
 * under a root view, throwing if it is missing or of another type. unbind clears the field and
 * throws if called twice.
 */
package com.mall.dk.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elleria.ElleRia;
import com.mall.dk.R;

public class SystemMessageAct_ViewBinding implements Unbinder {
  private SystemMessageAct target;

  @UiThread
  public SystemMessageAct_ViewBinding(SystemMessageAct target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMessageAct_ViewBinding(SystemMessageAct target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rv'", ElleRia.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
