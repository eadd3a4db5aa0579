/*
 * Finds WebviewAct's progress bar and web frame by id, in the window decor view or in a given
 * root, and assigns them to the activity's fields. The unbind method clears both fields and
 * refuses to run a second time, throwing IllegalStateException.
 */
package com.mall.dk.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;

public class WebviewAct_ViewBinding implements Unbinder {
  private WebviewAct target;

  @UiThread
  public WebviewAct_ViewBinding(WebviewAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebviewAct_ViewBinding(WebviewAct target, View source) {
    this.target = target;

    target.bar = Utils.findRequiredViewAsType(source, R.id.bar_webfunc, "field 'bar'", ProgressBar.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame_web, "field 'frame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebviewAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bar = null;
    target.frame = null;
  }
}
