/*
 * Binds WinPrizeActivity's MagicIndicator and ViewPager by id from the window decor view, or from
 * a supplied root, into the activity's fields. Both lookups run in the constructor. The unbind
 * method nulls both fields and throws IllegalStateException if the bindings were already cleared.
 */
package com.mall.dk.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WinPrizeActivity_ViewBinding implements Unbinder {
  private WinPrizeActivity target;

  @UiThread
  public WinPrizeActivity_ViewBinding(WinPrizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WinPrizeActivity_ViewBinding(WinPrizeActivity target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab_win_prize, "field 'tab'", MagicIndicator.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager_win_prize, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WinPrizeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.pager = null;
  }
}
