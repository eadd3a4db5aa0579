/*
 * Looks up each row view of a WinHolder in the source view by id, casts it to the field's type and
 * stores it on the holder, and unbind clears those same fields again. The constructor must run
 * first. Unbind can run only once, because it drops the stored target before clearing and a second
 * call then finds it null.
 */
package com.mall.dk.ui.set.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;
import com.mall.dk.widget.OverlayImageView;

public class WinprizeAdapter$WinHolder_ViewBinding implements Unbinder {
  private WinprizeAdapter.WinHolder target;

  @UiThread
  public WinprizeAdapter$WinHolder_ViewBinding(WinprizeAdapter.WinHolder target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent from source or the view has another type,
    // so the row layout must contain all nine ids bound here.
    target.iv = Utils.findRequiredViewAsType(source, R.id.item_oiv_win_prize_image, "field 'iv'", OverlayImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_tv_win_prize_title, "field 'title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.item_tv_win_prize_dealdate, "field 'date'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.item_tv_win_prize_perod_price, "field 'price'", TextView.class);
    target.btnAppraise = Utils.findRequiredViewAsType(source, R.id.item_btn_win_prize_appraise, "field 'btnAppraise'", Button.class);
    target.btnDetail = Utils.findRequiredViewAsType(source, R.id.item_btn_win_prize_orderdetail, "field 'btnDetail'", Button.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.item_btn_win_prize_tobe_confirm, "field 'btnConfirm'", Button.class);
    target.btnSelloff = Utils.findRequiredViewAsType(source, R.id.item_btn_win_prize_sold, "field 'btnSelloff'", Button.class);
    target.divider = Utils.findRequiredView(source, R.id.item_divider_win_prize, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WinprizeAdapter.WinHolder target = this.target;
    // A second unbind lands here and throws instead of clearing a holder that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.title = null;
    target.date = null;
    target.price = null;
    target.btnAppraise = null;
    target.btnDetail = null;
    target.btnConfirm = null;
    target.btnSelloff = null;
    target.divider = null;
  }
}
