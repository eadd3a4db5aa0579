/*
 * Connects a JoinHolder's view fields to the views inside one row and later clears them. The
 * constructor looks up each id under the given root and assigns it with the expected type. unbind
 * nulls the same nine fields so the holder stops holding the row's views.
 */
package com.mall.dk.ui.set.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;
import com.mall.dk.widget.OverlayImageView;

public class JoinAdapter$JoinHolder_ViewBinding implements Unbinder {
  private JoinAdapter.JoinHolder target;

  @UiThread
  public JoinAdapter$JoinHolder_ViewBinding(JoinAdapter.JoinHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, with the
    // quoted field name in the message, so a layout change fails here rather than later on a null
    // field.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.item_tv_joindate, "field 'tvDate'", TextView.class);
    target.itemIvjoin = Utils.findRequiredViewAsType(source, R.id.item_iv_joinld, "field 'itemIvjoin'", OverlayImageView.class);
    target.itemTvjoinTitle = Utils.findRequiredViewAsType(source, R.id.item_tv_join_title, "field 'itemTvjoinTitle'", TextView.class);
    target.itemTvLuckyuser = Utils.findRequiredViewAsType(source, R.id.item_tv_join_lucky_user, "field 'itemTvLuckyuser'", TextView.class);
    target.itemTvLuckynum = Utils.findRequiredViewAsType(source, R.id.item_tv_join_luckynum, "field 'itemTvLuckynum'", TextView.class);
    target.itemTvnum = Utils.findRequiredViewAsType(source, R.id.item_tv_join_num, "field 'itemTvnum'", TextView.class);
    target.itemTvto = Utils.findRequiredViewAsType(source, R.id.item_tv_join_to_buy, "field 'itemTvto'", TextView.class);
    target.itemTvbuyed = Utils.findRequiredViewAsType(source, R.id.item_tv_join_buyed, "field 'itemTvbuyed'", TextView.class);
    target.itemTvbuying = Utils.findRequiredViewAsType(source, R.id.item_tv_join_buying, "field 'itemTvbuying'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field cleared before the views are released, so a second unbind
    // finds null and throws instead of running twice.
    JoinAdapter.JoinHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.itemIvjoin = null;
    target.itemTvjoinTitle = null;
    target.itemTvLuckyuser = null;
    target.itemTvLuckynum = null;
    target.itemTvnum = null;
    target.itemTvto = null;
    target.itemTvbuyed = null;
    target.itemTvbuying = null;
  }
}
