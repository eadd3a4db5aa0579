/*
 * Butter Knife view binding for ShareAppActivity. The constructor looks up the scroll view, image
 * view and text view by id under the given root and stores them in the activity's fields, throwing
 * if one is missing or of another type. unbind sets those fields back to null.
 */
package com.mall.dk.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;

public class ShareAppActivity_ViewBinding implements Unbinder {
  private ShareAppActivity target;

  @UiThread
  public ShareAppActivity_ViewBinding(ShareAppActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareAppActivity_ViewBinding(ShareAppActivity target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_share, "field 'scrollView'", ScrollView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_share_app, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareAppActivity target = this.target;
    // A second unbind call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.iv = null;
    target.tv = null;
  }
}
