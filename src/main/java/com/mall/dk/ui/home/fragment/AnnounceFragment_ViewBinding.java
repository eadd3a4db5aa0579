/*
 * Fills the fragment's four view fields by looking up required views of the expected types in the
 * inflated root, and clears them again on unbind.
 */
package com.mall.dk.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elleria.layout.SwipeToLoadLayout;
import com.mall.dk.R;
import com.mall.dk.widget.SmartScrollView;

public class AnnounceFragment_ViewBinding implements Unbinder {
  private AnnounceFragment target;

  @UiThread
  public AnnounceFragment_ViewBinding(AnnounceFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.linList = Utils.findRequiredViewAsType(source, R.id.lin_announce_list, "field 'linList'", LinearLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll_announce, "field 'scroll'", SmartScrollView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_annouce, "field 'refresh'", SwipeToLoadLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_announce_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnounceFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is why AnnounceFragment null-checks
    // refresh and tvTitle in its lifecycle callbacks.
    target.linList = null;
    target.scroll = null;
    target.refresh = null;
    target.tvTitle = null;
  }
}
