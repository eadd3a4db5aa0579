/*
 * Fills a TrendHolder's five TextViews and its divider from the source view by resource id, and
 * nulls them on unbind.
 */
package com.mall.dk.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;

public class TrendAdapter$TrendHolder_ViewBinding implements Unbinder {
  private TrendAdapter.TrendHolder target;

  @UiThread
  public TrendAdapter$TrendHolder_ViewBinding(TrendAdapter.TrendHolder target, View source) {
    this.target = target;

    target.tvPerod = Utils.findRequiredViewAsType(source, R.id.item_trend_tv_perod, "field 'tvPerod'", TextView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.item_trend_tv_head, "field 'tvHead'", TextView.class);
    target.tvBefore = Utils.findRequiredViewAsType(source, R.id.item_trend_tv_before, "field 'tvBefore'", TextView.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.item_trend_tv_middle, "field 'tvMiddle'", TextView.class);
    target.tvAfter = Utils.findRequiredViewAsType(source, R.id.item_trend_tv_after, "field 'tvAfter'", TextView.class);
    // The divider is fetched without a type cast because its field is declared as a plain View. It
    // is still required, so a missing id throws.
    target.divider = Utils.findRequiredView(source, R.id.item_trend_divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendAdapter.TrendHolder target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPerod = null;
    target.tvHead = null;
    target.tvBefore = null;
    target.tvMiddle = null;
    target.tvAfter = null;
    target.divider = null;
  }
}
