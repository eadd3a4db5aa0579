/*
 * Fills the nine view fields of a BidAdapter.BidHolder from the row view it is given, and nulls
 * them on unbind. There is no activity constructor, so the caller always supplies the root. unbind
 * nulls its own target before clearing the fields, so binding once and then unbinding once is the
 * only order that does not throw.
 */
package com.mall.dk.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;
import com.mall.dk.widget.OverlayImageView;

public class BidAdapter$BidHolder_ViewBinding implements Unbinder {
    private BidAdapter.BidHolder target;

    @UiThread
    public BidAdapter$BidHolder_ViewBinding(BidAdapter.BidHolder target, View source) {
        this.target = target;

        // item_iv_bid is looked up as an OverlayImageView, not a plain ImageView, so the layout
        // must hold that widget or the lookup throws.
        target.iv = Utils.findRequiredViewAsType(source, R.id.item_iv_bid, "field 'iv'", OverlayImageView.class);
        target.ivWin = Utils.findRequiredViewAsType(source, R.id.item_iv_winprize, "field 'ivWin'", ImageView.class);
        target.itTitle = Utils.findRequiredViewAsType(source, R.id.item_tv_bid_title, "field 'itTitle'", TextView.class);
        target.itTotalNum = Utils.findRequiredViewAsType(source, R.id.item_tv_bid_join_num, "field 'itTotalNum'", TextView.class);
        target.itCheck = Utils.findRequiredViewAsType(source, R.id.item_tv_bid_check, "field 'itCheck'", TextView.class);
        target.itNum = Utils.findRequiredViewAsType(source, R.id.item_tv_bid_num, "field 'itNum'", TextView.class);
        target.itLotteryNum = Utils.findRequiredViewAsType(source, R.id.item_tv_bid_lottery_num, "field 'itLotteryNum'", TextView.class);
        target.itUser = Utils.findRequiredViewAsType(source, R.id.item_tv_bid_lottery_user, "field 'itUser'", TextView.class);
        target.itDate = Utils.findRequiredViewAsType(source, R.id.item_tv_bid_lottery_date, "field 'itDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BidAdapter.BidHolder target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
        target.ivWin = null;
        target.itTitle = null;
        target.itTotalNum = null;
        target.itCheck = null;
        target.itNum = null;
        target.itLotteryNum = null;
        target.itUser = null;
        target.itDate = null;
    }
}
