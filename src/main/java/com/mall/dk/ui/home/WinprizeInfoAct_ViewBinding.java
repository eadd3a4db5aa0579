/*
 * Connects the WinprizeInfoAct screen's avatar, name, id text, page indicator and pager fields to
 * their views by resource id, and clears them again on unbind. The one-argument constructor
 * searches the activity's whole window. unbind drops its activity reference before clearing the
 * fields, so a second call fails.
 */
package com.mall.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;
import com.mall.dk.widget.OverlayImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WinprizeInfoAct_ViewBinding implements Unbinder {
  private WinprizeInfoAct target;

  @UiThread
  public WinprizeInfoAct_ViewBinding(WinprizeInfoAct target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity layout.
    // The content view must already be set when this runs, or the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WinprizeInfoAct_ViewBinding(WinprizeInfoAct target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has another type, so a layout change fails here rather than later.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_win_prize_avatar, "field 'ivAvatar'", OverlayImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_win_prize_name, "field 'tvName'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_win_prize_id, "field 'tv'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator_win_prize_pager, "field 'indicator'", MagicIndicator.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager_win_prize, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WinprizeInfoAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tv = null;
    target.indicator = null;
    target.pager = null;
  }
}
