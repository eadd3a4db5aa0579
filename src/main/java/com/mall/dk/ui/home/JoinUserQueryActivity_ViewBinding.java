/*
 * Sets the list field of the user query activity to the view with its id, and clears it on unbind.
 * unbind nulls the stored target on its first call, so a second call throws.
 */
package com.mall.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elleria.ElleRia;
import com.mall.dk.R;

public class JoinUserQueryActivity_ViewBinding implements Unbinder {
  private JoinUserQueryActivity target;

  @UiThread
  public JoinUserQueryActivity_ViewBinding(JoinUserQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinUserQueryActivity_ViewBinding(JoinUserQueryActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not that list type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_user_query_detail, "field 'rv'", ElleRia.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinUserQueryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
