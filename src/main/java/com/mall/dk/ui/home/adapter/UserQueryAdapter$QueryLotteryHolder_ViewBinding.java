/*
 * Binds the lottery-number text view of a query lottery holder from its item view by id, failing
 * if it is absent. unbind nulls it again and works only once, then throws.
 */
package com.mall.dk.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;

public class UserQueryAdapter$QueryLotteryHolder_ViewBinding implements Unbinder {
  private UserQueryAdapter.QueryLotteryHolder target;

  @UiThread
  public UserQueryAdapter$QueryLotteryHolder_ViewBinding(UserQueryAdapter.QueryLotteryHolder target,
      View source) {
    this.target = target;

    target.tvLotteryNum = Utils.findRequiredViewAsType(source, R.id.item_tv_query_lottery_num, "field 'tvLotteryNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserQueryAdapter.QueryLotteryHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLotteryNum = null;
  }
}
