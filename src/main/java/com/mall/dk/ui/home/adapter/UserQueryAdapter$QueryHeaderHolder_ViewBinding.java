/*
 * Fills the three view fields of a query header holder from its item view and empties them again
 * later. The constructor finds each view by id, casts it to the field's type and fails if it is
 * missing. unbind can run only once.
 */
package com.mall.dk.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;
import com.mall.dk.widget.OverlayImageView;

public class UserQueryAdapter$QueryHeaderHolder_ViewBinding implements Unbinder {
  private UserQueryAdapter.QueryHeaderHolder target;

  @UiThread
  public UserQueryAdapter$QueryHeaderHolder_ViewBinding(UserQueryAdapter.QueryHeaderHolder target,
      View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.item_iv_head_query, "field 'iv'", OverlayImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_tv_head_query, "field 'title'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.item_tv_head_query_lottery_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserQueryAdapter.QueryHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so a second unbind finds null and
    // throws instead of clearing twice.
    this.target = null;

    target.iv = null;
    target.title = null;
    target.tvNum = null;
  }
}
