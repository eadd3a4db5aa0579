/*
 * Looks up a TrendBottomHolder's five TextView fields by id under the source view and assigns
 * them, then clears them again when unbind is called.
 */
package com.mall.dk.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;

public class TrendAdapter$TrendBottomHolder_ViewBinding implements Unbinder {
  private TrendAdapter.TrendBottomHolder target;

  @UiThread
  public TrendAdapter$TrendBottomHolder_ViewBinding(TrendAdapter.TrendBottomHolder target,
      View source) {
    this.target = target;

    // The lookup fails with an exception if the id is absent or the view is not a TextView, and
    // the quoted field name goes into that message.
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.item_bottom_trend_tv_head_plain, "field 'tvHead'", TextView.class);
    target.tvBefore = Utils.findRequiredViewAsType(source, R.id.item_bottom_trend_tv_before_plain, "field 'tvBefore'", TextView.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.item_bottom_trend_tv_middle_plain, "field 'tvMiddle'", TextView.class);
    target.tvAfter = Utils.findRequiredViewAsType(source, R.id.item_bottom_trend_tv_after_plain, "field 'tvAfter'", TextView.class);
    target.tvTail = Utils.findRequiredViewAsType(source, R.id.item_bottom_trend_tv_tail_plain, "field 'tvTail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendAdapter.TrendBottomHolder target = this.target;
    // A second unbind throws, because the first one already nulled the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its view references.
    target.tvHead = null;
    target.tvBefore = null;
    target.tvMiddle = null;
    target.tvAfter = null;
    target.tvTail = null;
  }
}
