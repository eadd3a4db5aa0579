/*
 * Connects each annotated view field of MyFragment to its view in the inflated layout, and
 * releases them again. The constructor assigns the fields directly onto the fragment by id, and
 * unbind sets the same fields to null. After that, MyFragment's null check on tvCoin in its
 * delayed runnable keeps it from touching a released view. Click listeners are not set here;
 * MyFragment.initView wires them through RxUtils.setClicks.
 */
package com.mall.dk.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;
import com.mall.dk.widget.OverlayImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as released.
   */
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // Every id here must exist in the layout even when the logged-out state hides the view,
    // because one missing id fails the whole bind.
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right_my, "field 'btnRight'", Button.class);
    target.rlNav = Utils.findRequiredViewAsType(source, R.id.rl_nav_my, "field 'rlNav'", RelativeLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_my_avatar, "field 'ivAvatar'", OverlayImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'tvName'", TextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_pc_nickname, "field 'tvNick'", TextView.class);
    target.linLoginState = Utils.findRequiredViewAsType(source, R.id.lin_my_login_state, "field 'linLoginState'", LinearLayout.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_my_login, "field 'btnLogin'", Button.class);
    target.btnRegist = Utils.findRequiredViewAsType(source, R.id.btn_my_regist, "field 'btnRegist'", Button.class);
    target.linNotLoginState = Utils.findRequiredViewAsType(source, R.id.lin_not_login_state, "field 'linNotLoginState'", LinearLayout.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_my_coin, "field 'tvCoin'", TextView.class);
    target.btnCharge = Utils.findRequiredViewAsType(source, R.id.btn_my_charge, "field 'btnCharge'", Button.class);
    target.btnAuction = Utils.findRequiredViewAsType(source, R.id.btn_my_auction, "field 'btnAuction'", Button.class);
    target.btnAll = Utils.findRequiredViewAsType(source, R.id.btn_my_all, "field 'btnAll'", Button.class);
    target.btnAuctoning = Utils.findRequiredViewAsType(source, R.id.btn_my_auctoning, "field 'btnAuctoning'", Button.class);
    target.btnAuctioned = Utils.findRequiredViewAsType(source, R.id.btn_my_auctioned, "field 'btnAuctioned'", Button.class);
    target.btnReadyBuy = Utils.findRequiredViewAsType(source, R.id.btn_my_ready_buy, "field 'btnReadyBuy'", Button.class);
    target.linOrder = Utils.findRequiredViewAsType(source, R.id.lin_login_state_order, "field 'linOrder'", LinearLayout.class);
    target.btnWallet = Utils.findRequiredViewAsType(source, R.id.btn_my_wallet, "field 'btnWallet'", Button.class);
    target.btnShip = Utils.findRequiredViewAsType(source, R.id.btn_my_ship_address, "field 'btnShip'", Button.class);
    target.btnHelp = Utils.findRequiredViewAsType(source, R.id.btn_my_help, "field 'btnHelp'", Button.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_my_share, "field 'btnShare'", Button.class);
    target.btnLotteryList = Utils.findRequiredViewAsType(source, R.id.btn_lottery_list, "field 'btnLotteryList'", Button.class);
    target.btnCommission = Utils.findRequiredViewAsType(source, R.id.btn_get_commission, "field 'btnCommission'", Button.class);
    target.btnShares = Utils.findRequiredViewAsType(source, R.id.btn_shares, "field 'btnShares'", Button.class);
    target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btn_custom_service, "field 'btnCustom'", Button.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_lottery_count, "field 'tvCount'", TextView.class);
    target.tvid = Utils.findRequiredViewAsType(source, R.id.tv_pc_id, "field 'tvid'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // @CallSuper requires any override to call this version.
    MyFragment target = this.target;
    // Blocks a second unbind: that call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means the binder counts as released even if a later step
    // fails.
    this.target = null;

    // Setting every field to null lets the views be collected while the fragment object lives on;
    // code that runs later, such as a posted runnable, must check for null.
    target.btnRight = null;
    target.rlNav = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvNick = null;
    target.linLoginState = null;
    target.btnLogin = null;
    target.btnRegist = null;
    target.linNotLoginState = null;
    target.tvCoin = null;
    target.btnCharge = null;
    target.btnAuction = null;
    target.btnAll = null;
    target.btnAuctoning = null;
    target.btnAuctioned = null;
    target.btnReadyBuy = null;
    target.linOrder = null;
    target.btnWallet = null;
    target.btnShip = null;
    target.btnHelp = null;
    target.btnShare = null;
    target.btnLotteryList = null;
    target.btnCommission = null;
    target.btnShares = null;
    target.btnCustom = null;
    target.tvCount = null;
    target.tvid = null;
  }
}
