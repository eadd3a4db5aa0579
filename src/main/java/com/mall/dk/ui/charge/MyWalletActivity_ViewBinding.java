/*
 * Looks up a MyWalletActivity's coin TextView and ElleRia list by id and sets both back to null on
 * unbind. The one-argument constructor searches the window's decor view, and unbind drops the
 * target first, so a second call throws.
 */
package com.mall.dk.ui.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elleria.ElleRia;
import com.mall.dk.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    // Either lookup throws if its id is absent or the view found has another type.
    target.tvCoins = Utils.findRequiredViewAsType(source, R.id.tv_wallet_coins, "field 'tvCoins'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_trade_records, "field 'rv'", ElleRia.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoins = null;
    target.rv = null;
  }
}
