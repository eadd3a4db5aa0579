/*
 * Looks up thirty-nine views of a DealDetailActivity by id and stores each into the activity field
 * named in its lookup message, then sets them all back to null on unbind. Construction runs the
 * lookups in order, and the first id that is missing or has the wrong type throws, leaving every
 * later field unassigned. unbind drops the held activity before clearing, so each binding supports
 * one bind and one unbind.
 */
package com.mall.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elleria.layout.BGAStickyNavLayout;
import com.elleria.layout.SwipeToLoadLayout;
import com.mall.dk.R;
import com.mall.dk.widget.MillisTimeView;
import com.mall.dk.widget.ProgressImageView;
import com.mall.dk.widget.recyclerviewsnap.LoopRecyclerViewPager;
import com.mall.dk.widget.recyclerviewsnap.PageIndicatorView;

public class DealDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as spent.
   */
  private DealDetailActivity target;

  /**
   * Resolves ids under the activity window's decor view, so it must run after the content view is
   * set.
   */
  @UiThread
  public DealDetailActivity_ViewBinding(DealDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The first view found under source with each id is used, so source must contain the banner, buy
   * bar, keyboard frame and records container together.
   */
  @UiThread
  public DealDetailActivity_ViewBinding(DealDetailActivity target, View source) {
    this.target = target;

    // Widgets from the project and from the ElleRia layout package are type-checked like platform
    // views, so replacing any of them in the layout with a plain view fails here.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager_deal_banner, "field 'pager'", LoopRecyclerViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator_deal_banner, "field 'indicator'", PageIndicatorView.class);
    target.rlDealBanner = Utils.findRequiredViewAsType(source, R.id.rl_deal_banner, "field 'rlDealBanner'", RelativeLayout.class);
    target.tvDealperiods = Utils.findRequiredViewAsType(source, R.id.tv_deal_periods, "field 'tvDealperiods'", TextView.class);
    target.tvDealTitle = Utils.findRequiredViewAsType(source, R.id.tv_deal_title, "field 'tvDealTitle'", TextView.class);
    target.pivDealProgress = Utils.findRequiredViewAsType(source, R.id.piv_deal_progress, "field 'pivDealProgress'", ProgressImageView.class);
    // btnDealHelper, btnDealAnnounceOldPeriods and btnDesc are bound as RelativeLayouts, so the
    // views behind these ids must stay RelativeLayouts.
    target.btnDealHelper = Utils.findRequiredViewAsType(source, R.id.rl_deal_helper, "field 'btnDealHelper'", RelativeLayout.class);
    target.btnDealAnnounceOldPeriods = Utils.findRequiredViewAsType(source, R.id.rl_deal_announce_old_periods, "field 'btnDealAnnounceOldPeriods'", RelativeLayout.class);
    target.btnDesc = Utils.findRequiredViewAsType(source, R.id.rl_deal_product_desc, "field 'btnDesc'", RelativeLayout.class);
    target.refreshDealDetail = Utils.findRequiredViewAsType(source, R.id.refresh_deal_detail, "field 'refreshDealDetail'", SwipeToLoadLayout.class);
    target.nav = Utils.findRequiredViewAsType(source, R.id.nav_layout_deal, "field 'nav'", BGAStickyNavLayout.class);
    target.btnDealMinus = Utils.findRequiredViewAsType(source, R.id.btn_deal_minus, "field 'btnDealMinus'", Button.class);
    target.etDeal = Utils.findRequiredViewAsType(source, R.id.et_deal, "field 'etDeal'", EditText.class);
    target.btnDealPlus = Utils.findRequiredViewAsType(source, R.id.btn_deal_plus, "field 'btnDealPlus'", Button.class);
    target.btnDealbuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnDealbuy'", Button.class);
    // btnDealState is bound as a TextView, so a Button with this id also passes because Button
    // extends TextView. btnDealNextPeriod just below needs a Button.
    target.btnDealState = Utils.findRequiredViewAsType(source, R.id.btn_deal_state, "field 'btnDealState'", TextView.class);
    target.btnDealNextPeriod = Utils.findRequiredViewAsType(source, R.id.btn_deal_next_period, "field 'btnDealNextPeriod'", Button.class);
    target.linContainer = Utils.findRequiredViewAsType(source, R.id.lin_deal_detail_container, "field 'linContainer'", LinearLayout.class);
    target.linbuy = Utils.findRequiredViewAsType(source, R.id.lin_deal_detail_buy, "field 'linbuy'", LinearLayout.class);
    // tvDealDetailAvatar is checked against ImageView, the class passed here, so the view behind
    // iv_deal_detail_avatar must be an ImageView.
    target.tvDealDetailAvatar = Utils.findRequiredViewAsType(source, R.id.iv_deal_detail_avatar, "field 'tvDealDetailAvatar'", ImageView.class);
    target.tvDealDetailName = Utils.findRequiredViewAsType(source, R.id.tv_deal_detail_name, "field 'tvDealDetailName'", TextView.class);
    target.tvDealDetailId = Utils.findRequiredViewAsType(source, R.id.tv_deal_detail_id, "field 'tvDealDetailId'", TextView.class);
    target.tvDealDetailJoinNums = Utils.findRequiredViewAsType(source, R.id.tv_deal_detail_join_nums, "field 'tvDealDetailJoinNums'", TextView.class);
    target.tvDealDetailDate = Utils.findRequiredViewAsType(source, R.id.tv_deal_detail_date, "field 'tvDealDetailDate'", TextView.class);
    target.tvDealDetailLuckyNumber = Utils.findRequiredViewAsType(source, R.id.tv_deal_detail_lucky_number, "field 'tvDealDetailLuckyNumber'", TextView.class);
    target.tvDealDetailCaculate = Utils.findRequiredViewAsType(source, R.id.tv_deal_detail_caculate, "field 'tvDealDetailCaculate'", TextView.class);
    target.frameDealDetail = Utils.findRequiredViewAsType(source, R.id.frame_deal_detail, "field 'frameDealDetail'", FrameLayout.class);
    target.mtv = Utils.findRequiredViewAsType(source, R.id.mtv_deal_reciprocal_second, "field 'mtv'", MillisTimeView.class);
    target.keyFrame = Utils.findRequiredViewAsType(source, R.id.frame_deal_detail_keyboard, "field 'keyFrame'", FrameLayout.class);
    // The four price views btn20, btn50, btn100 and btnTail must each be a Button or a subclass of
    // it.
    target.btn20 = Utils.findRequiredViewAsType(source, R.id.btn_deal_price_20, "field 'btn20'", Button.class);
    target.btn50 = Utils.findRequiredViewAsType(source, R.id.btn_deal_price_50, "field 'btn50'", Button.class);
    target.btn100 = Utils.findRequiredViewAsType(source, R.id.btn_deal_price_100, "field 'btn100'", Button.class);
    target.btnTail = Utils.findRequiredViewAsType(source, R.id.btn_deal_price_tail, "field 'btnTail'", Button.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_deal_progress, "field 'tvProgress'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_deal_desc, "field 'tvDesc'", TextView.class);
    // btnbalance, like btnDealState, only needs to be a TextView.
    target.btnbalance = Utils.findRequiredViewAsType(source, R.id.btn_deal_balance, "field 'btnbalance'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_deal_state, "field 'tvState'", TextView.class);
    // findRequiredView takes no type argument, so only presence is checked, and the field receives
    // the view as a plain View.
    target.lin = Utils.findRequiredView(source, R.id.lin_lottery_info, "field 'lin'");
    target.container = Utils.findRequiredViewAsType(source, R.id.fragment_records_container, "field 'container'", FrameLayout.class);
  }

  /**
   * The held target is read and cleared first, so a second call throws IllegalStateException. Each
   * field is then set to null, so the activity no longer refers to its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    DealDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Follows the constructor's order; a field added to the constructor needs a matching null
    // here, or it keeps its view after unbind.
    target.pager = null;
    target.indicator = null;
    target.rlDealBanner = null;
    target.tvDealperiods = null;
    target.tvDealTitle = null;
    target.pivDealProgress = null;
    target.btnDealHelper = null;
    target.btnDealAnnounceOldPeriods = null;
    target.btnDesc = null;
    target.refreshDealDetail = null;
    target.nav = null;
    target.btnDealMinus = null;
    target.etDeal = null;
    target.btnDealPlus = null;
    target.btnDealbuy = null;
    target.btnDealState = null;
    target.btnDealNextPeriod = null;
    target.linContainer = null;
    target.linbuy = null;
    target.tvDealDetailAvatar = null;
    target.tvDealDetailName = null;
    target.tvDealDetailId = null;
    target.tvDealDetailJoinNums = null;
    target.tvDealDetailDate = null;
    target.tvDealDetailLuckyNumber = null;
    target.tvDealDetailCaculate = null;
    target.frameDealDetail = null;
    target.mtv = null;
    target.keyFrame = null;
    target.btn20 = null;
    target.btn50 = null;
    target.btn100 = null;
    target.btnTail = null;
    target.tvProgress = null;
    target.tvDesc = null;
    target.btnbalance = null;
    target.tvState = null;
    target.lin = null;
    target.container = null;
  }
}
