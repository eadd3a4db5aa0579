/*
 * Connects StarCenterFragment's fields to the views of its inflated layout. The constructor looks
 * up each view id in source, checks its type and stores it in the matching field, so these fields
 * can be used only after construction. unbind nulls every field and can run once for each binding.
 */
package com.mall.dk.ui.StarHome.fragment;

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
import com.mall.dk.widget.recyclerviewsnap.ActionPageView;

public class StarCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private StarCenterFragment target;

  /**
   * Must run on the UI thread with the inflated layout as source. findRequiredViewAsType throws if
   * an id is missing or the view has another type, and the quoted field name appears in that
   * error.
   */
  @UiThread
  public StarCenterFragment_ViewBinding(StarCenterFragment target, View source) {
    this.target = target;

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
    target.tvintegration = Utils.findRequiredViewAsType(source, R.id.id_integration, "field 'tvintegration'", TextView.class);
    target.btnCharge = Utils.findRequiredViewAsType(source, R.id.btn_my_charge, "field 'btnCharge'", Button.class);
    target.tvid = Utils.findRequiredViewAsType(source, R.id.tv_pc_id, "field 'tvid'", TextView.class);
    target.ActionPageView1 = Utils.findRequiredViewAsType(source, R.id.Line_ActionPageView, "field 'ActionPageView1'", ActionPageView.class);
    target.BalanceHis1 = Utils.findRequiredViewAsType(source, R.id.BalanceHis, "field 'BalanceHis1'", TextView.class);
    target.tvintegrationHis1 = Utils.findRequiredViewAsType(source, R.id.tvintegrationHis, "field 'tvintegrationHis1'", TextView.class);
    target.orderL1 = Utils.findRequiredViewAsType(source, R.id.OrderL1, "field 'orderL1'", LinearLayout.class);
    target.orderL2 = Utils.findRequiredViewAsType(source, R.id.OrderL2, "field 'orderL2'", LinearLayout.class);
    target.orderL3 = Utils.findRequiredViewAsType(source, R.id.OrderL3, "field 'orderL3'", LinearLayout.class);
    target.orderL4 = Utils.findRequiredViewAsType(source, R.id.OrderL4, "field 'orderL4'", LinearLayout.class);
    target.orderALL = Utils.findRequiredViewAsType(source, R.id.OrderALL, "field 'orderALL'", TextView.class);
    target.Tv_lottery1 = Utils.findRequiredViewAsType(source, R.id.tv_lottery1, "field 'Tv_lottery1'", TextView.class);
    target.Tv_lottery2 = Utils.findRequiredViewAsType(source, R.id.tv_lottery2, "field 'Tv_lottery2'", TextView.class);
    target.Tv_lottery3 = Utils.findRequiredViewAsType(source, R.id.tv_lottery3, "field 'Tv_lottery3'", TextView.class);
    target.Tv_lottery4 = Utils.findRequiredViewAsType(source, R.id.tv_lottery4, "field 'Tv_lottery4'", TextView.class);
    target.labeluserLevel = Utils.findRequiredViewAsType(source, R.id.labeluserLevel, "field 'labeluserLevel'", TextView.class);
    target.labelVipTime = Utils.findRequiredViewAsType(source, R.id.labelVipTime, "field 'labelVipTime'", TextView.class);
    target.buttonRenew = Utils.findRequiredViewAsType(source, R.id.buttonRenew, "field 'buttonRenew'", Button.class);
    target.buttonBecomeVip = Utils.findRequiredViewAsType(source, R.id.buttonBecomeVip, "field 'buttonBecomeVip'", Button.class);
  }

  /**
   * Subclasses that override this must call through, because of CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    StarCenterFragment target = this.target;
    // A second unbind fails fast here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding no longer refers to the fragment
    // even if a later step fails.
    this.target = null;

    // Dropping these references lets destroyed views be collected; fragment code that touches them
    // after this gets a NullPointerException.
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
    target.tvintegration = null;
    target.btnCharge = null;
    target.tvid = null;
    target.ActionPageView1 = null;
    target.BalanceHis1 = null;
    target.tvintegrationHis1 = null;
    target.orderL1 = null;
    target.orderL2 = null;
    target.orderL3 = null;
    target.orderL4 = null;
    target.orderALL = null;
    target.Tv_lottery1 = null;
    target.Tv_lottery2 = null;
    target.Tv_lottery3 = null;
    target.Tv_lottery4 = null;
    target.labeluserLevel = null;
    target.labelVipTime = null;
    target.buttonRenew = null;
    target.buttonBecomeVip = null;
  }
}
