/*
 * Assigns each of a TrendHeadHolder's fifteen view fields from the source view by resource id,
 * then clears them all in unbind. The fields span several types: an OverlayImageView, TextViews,
 * two EditTexts, a CustomProgress and a LineChart. Each lookup is typed, so a field receives only
 * a view of its declared class. The constructor must run before the holder's own code touches any
 * of these fields, because TrendHeadHolder registers click handlers on tvCheck and the others
 * right after binding.
 */
package com.mall.dk.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.mall.dk.R;
import com.mall.dk.widget.CustomProgress;
import com.mall.dk.widget.OverlayImageView;

public class TrendAdapter$TrendHeadHolder_ViewBinding implements Unbinder {
  private TrendAdapter.TrendHeadHolder target;

  @UiThread
  public TrendAdapter$TrendHeadHolder_ViewBinding(TrendAdapter.TrendHeadHolder target,
      View source) {
    this.target = target;

    // If the id is missing or the view has a different class, binding stops with an exception
    // naming the field, such as 'iv'.
    target.iv = Utils.findRequiredViewAsType(source, R.id.item_iv_head_trend, "field 'iv'", OverlayImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.item_tv_head_trend, "field 'tv'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.item_tv_head_total, "field 'tvTotal'", TextView.class);
    target.tvLest = Utils.findRequiredViewAsType(source, R.id.item_tv_head_lest, "field 'tvLest'", TextView.class);
    target.tvperiod = Utils.findRequiredViewAsType(source, R.id.tv_head_trend_period, "field 'tvperiod'", TextView.class);
    target.tvBuyMinus = Utils.findRequiredViewAsType(source, R.id.tv_trend_buy_minus, "field 'tvBuyMinus'", TextView.class);
    target.tvBuyPlus = Utils.findRequiredViewAsType(source, R.id.tv_trend_buy_plus, "field 'tvBuyPlus'", TextView.class);
    target.tvMinus = Utils.findRequiredViewAsType(source, R.id.tv_head_minus, "field 'tvMinus'", TextView.class);
    target.tvPlus = Utils.findRequiredViewAsType(source, R.id.tv_head_plus, "field 'tvPlus'", TextView.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_head_trend_check, "field 'tvCheck'", TextView.class);
    // The two EditTexts are bound like the TextViews; later code reads and writes their text.
    target.et = Utils.findRequiredViewAsType(source, R.id.et_head_trend, "field 'et'", EditText.class);
    target.etBuy = Utils.findRequiredViewAsType(source, R.id.et_trend_buy, "field 'etBuy'", EditText.class);
    target.cp = Utils.findRequiredViewAsType(source, R.id.pb_trend, "field 'cp'", CustomProgress.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart_head_trend, "field 'chart'", LineChart.class);
    target.tvTail = Utils.findRequiredViewAsType(source, R.id.tv_head_trend_tail, "field 'tvTail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendAdapter.TrendHeadHolder target = this.target;
    // Only the first unbind succeeds. The target is nulled before the fields are cleared, so a
    // repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here, in the same order, so no view reference
    // outlives unbind.
    target.iv = null;
    target.tv = null;
    target.tvTotal = null;
    target.tvLest = null;
    target.tvperiod = null;
    target.tvBuyMinus = null;
    target.tvBuyPlus = null;
    target.tvMinus = null;
    target.tvPlus = null;
    target.tvCheck = null;
    target.et = null;
    target.etBuy = null;
    target.cp = null;
    target.chart = null;
    target.tvTail = null;
  }
}
