/*
 * Binds ShareFragment's progress bar and web frame from its layout and clears them on unbind; the
 * web view itself is created in code and is not bound here.
 */
package com.mall.dk.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;

public class ShareFragment_ViewBinding implements Unbinder {
  private ShareFragment target;

  @UiThread
  public ShareFragment_ViewBinding(ShareFragment target, View source) {
    this.target = target;

    target.bar = Utils.findRequiredViewAsType(source, R.id.bar_webfunc, "field 'bar'", ProgressBar.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame_web, "field 'frame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareFragment target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bar = null;
    target.frame = null;
  }
}
