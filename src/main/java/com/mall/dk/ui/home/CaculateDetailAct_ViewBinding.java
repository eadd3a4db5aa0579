/*
 * Binds the single ElleRia list of a CaculateDetailAct by id and sets it back to null on unbind.
 * The one-argument constructor searches the activity window's decor view, so the content view must
 * already be in place.
 */
package com.mall.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elleria.ElleRia;
import com.mall.dk.R;

public class CaculateDetailAct_ViewBinding implements Unbinder {
  private CaculateDetailAct target;

  @UiThread
  public CaculateDetailAct_ViewBinding(CaculateDetailAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaculateDetailAct_ViewBinding(CaculateDetailAct target, View source) {
    this.target = target;

    // Throws if rv_caculate_detail is absent or is not a ElleRia.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_caculate_detail, "field 'rv'", ElleRia.class);
  }

  /**
   * Nulls the held target before the field, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    CaculateDetailAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
