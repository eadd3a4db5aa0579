/*
 * Binds the activity's single page-view field and clears it once when unbind is called.
 */
package com.mall.dk.ui.StarHome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;
import com.mall.dk.widget.recyclerviewsnap.ActionPageView;

public class ActionPageActivity_ViewBinding implements Unbinder {
  private ActionPageActivity target;

  @UiThread
  public ActionPageActivity_ViewBinding(ActionPageActivity target) {
    // The one-argument form searches the window's decor view, which covers the whole content
    // layout of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionPageActivity_ViewBinding(ActionPageActivity target, View source) {
    this.target = target;

    target.ActionPageView2 = Utils.findRequiredViewAsType(source, R.id.ActionPageView2, "field 'ActionPageView2'", ActionPageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionPageActivity target = this.target;
    // Calling unbind a second time throws here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ActionPageView2 = null;
  }
}
