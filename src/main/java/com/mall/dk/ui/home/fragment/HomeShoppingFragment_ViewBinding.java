/*
 * Binds 31 views of the home shopping screen into the fields of a HomeShoppingFragment and later
 * releases them. The constructor looks up each view by id under the given root view through Butter
 * Knife's Utils.findRequiredViewAsType and stores it in the matching fragment field. unbind sets
 * every one of those fields back to null and can succeed only once per instance. The constructor
 * has to run before the fragment touches any of these fields, and unbind should run once the
 * fragment's view hierarchy is no longer used.
 */
package com.mall.dk.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elleria.layout.SwipeToLoadLayout;
import com.mall.dk.R;
import com.mall.dk.widget.MillisTimeView;
import com.mall.dk.widget.OverlayImageView;
import com.mall.dk.widget.recyclerviewsnap.LoopRecyclerViewPager;
import com.mall.dk.widget.recyclerviewsnap.PageIndicatorView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the fragment between construction and unbind, so unbind knows whose fields to clear.
 */
public class HomeShoppingFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind. Its null state is how a second unbind call is
   * detected.
   */
  private HomeShoppingFragment target;

  /**
   * source is the root of the inflated layout. Each lookup fails with an exception when the id is
   * absent or the view has another type, and the quoted field name goes into that message. So a
   * layout change that drops one of these ids breaks binding for the whole screen, not only that
   * field.
   */
  @UiThread
  public HomeShoppingFragment_ViewBinding(HomeShoppingFragment target, View source) {
    this.target = target;

    // Header controls: two buttons, then the product-tab indicator and the pager it drives, then
    // the pull-to-refresh container.
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_home_more, "field 'ivMore'", Button.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_home_search, "field 'ivSearch'", Button.class);
    target.indicatorPager = Utils.findRequiredViewAsType(source, R.id.indicator_home_pager, "field 'indicatorPager'", MagicIndicator.class);
    target.pagerProduct = Utils.findRequiredViewAsType(source, R.id.pager_home_products, "field 'pagerProduct'", ViewPager.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_home, "field 'refresh'", SwipeToLoadLayout.class);
    // Banner carousel and its page dots.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager_home_banner, "field 'pager'", LoopRecyclerViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator_home_banner, "field 'indicator'", PageIndicatorView.class);
    // Four shortcut buttons on the home screen.
    target.btnProduct = Utils.findRequiredViewAsType(source, R.id.btn_new_product, "field 'btnProduct'", Button.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share_order, "field 'btnShare'", Button.class);
    target.btnCommer = Utils.findRequiredViewAsType(source, R.id.btn_new_commer, "field 'btnCommer'", Button.class);
    target.btnCharge = Utils.findRequiredViewAsType(source, R.id.btn_home_charge, "field 'btnCharge'", Button.class);
    // Two message text views and the flipper, followed by the "more" link for latest results.
    target.tvMsg1 = Utils.findRequiredViewAsType(source, R.id.item_tv_home_msg1, "field 'tvMsg1'", TextView.class);
    target.tvMsg2 = Utils.findRequiredViewAsType(source, R.id.item_tv_home_msg2, "field 'tvMsg2'", TextView.class);
    target.flipper = Utils.findRequiredViewAsType(source, R.id.flipper_home, "field 'flipper'", ViewFlipper.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_latest_more, "field 'tvMore'", TextView.class);
    // Three deal slots, first, second and third, each bound as outer layout, overlay image, name
    // text, countdown view and inner layout. The third slot's image field is named oivThird,
    // unlike ivFirst and ivSecond, so renames must keep the fragment fields in step.
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.lin_deal_res_first, "field 'll1'", LinearLayout.class);
    target.ivFirst = Utils.findRequiredViewAsType(source, R.id.oiv_deal_first, "field 'ivFirst'", OverlayImageView.class);
    target.tvNameFirst = Utils.findRequiredViewAsType(source, R.id.tv_deal_res_name_first, "field 'tvNameFirst'", TextView.class);
    target.mtvFirst = Utils.findRequiredViewAsType(source, R.id.mtv_deal_first, "field 'mtvFirst'", MillisTimeView.class);
    target.linFirst = Utils.findRequiredViewAsType(source, R.id.lin_deal_first, "field 'linFirst'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.lin_deal_res_second, "field 'll2'", LinearLayout.class);
    target.ivSecond = Utils.findRequiredViewAsType(source, R.id.oiv_deal_second, "field 'ivSecond'", OverlayImageView.class);
    target.tvNameSecond = Utils.findRequiredViewAsType(source, R.id.tv_deal_res_name_second, "field 'tvNameSecond'", TextView.class);
    target.mtvSecond = Utils.findRequiredViewAsType(source, R.id.mtv_deal_second, "field 'mtvSecond'", MillisTimeView.class);
    target.linSecond = Utils.findRequiredViewAsType(source, R.id.lin_deal_second, "field 'linSecond'", LinearLayout.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.lin_deal_res_third, "field 'll3'", LinearLayout.class);
    target.oivThird = Utils.findRequiredViewAsType(source, R.id.oiv_deal_third, "field 'oivThird'", OverlayImageView.class);
    target.tvNameThird = Utils.findRequiredViewAsType(source, R.id.tv_deal_res_name_third, "field 'tvNameThird'", TextView.class);
    target.mtvThird = Utils.findRequiredViewAsType(source, R.id.mtv_deal_third, "field 'mtvThird'", MillisTimeView.class);
    target.linThird = Utils.findRequiredViewAsType(source, R.id.lin_deal_third, "field 'linThird'", LinearLayout.class);
    // Screen title text.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeShoppingFragment target = this.target;
    // A second call, or a call after the fragment was already released, fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the instance counts as unbound from this point.
    this.target = null;

    // After these assignments, fragment code that reads any of these fields gets null. Such code
    // must not run after unbind.
    target.ivMore = null;
    target.ivSearch = null;
    target.indicatorPager = null;
    target.pagerProduct = null;
    target.refresh = null;
    target.pager = null;
    target.indicator = null;
    target.btnProduct = null;
    target.btnShare = null;
    target.btnCommer = null;
    target.btnCharge = null;
    target.tvMsg1 = null;
    target.tvMsg2 = null;
    target.flipper = null;
    target.tvMore = null;
    target.ll1 = null;
    target.ivFirst = null;
    target.tvNameFirst = null;
    target.mtvFirst = null;
    target.linFirst = null;
    target.ll2 = null;
    target.ivSecond = null;
    target.tvNameSecond = null;
    target.mtvSecond = null;
    target.linSecond = null;
    target.ll3 = null;
    target.oivThird = null;
    target.tvNameThird = null;
    target.mtvThird = null;
    target.linThird = null;
    target.tvTitle = null;
  }
}
