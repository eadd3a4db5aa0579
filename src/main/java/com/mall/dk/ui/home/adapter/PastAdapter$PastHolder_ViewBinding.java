/*
 * Connects the view fields of a PastAdapter.PastHolder to the children of its item view, and later
 * disconnects them. The constructor looks up each child by id inside the source view and assigns
 * it directly to the holder's package-visible field. unbind clears the same fields. unbind may run
 * only once per binding.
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

public class PastAdapter$PastHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. unbind sets this to null, and that null is how a second unbind call is
     * detected.
     */
    private PastAdapter.PastHolder target;

    @UiThread
    public PastAdapter$PastHolder_ViewBinding(PastAdapter.PastHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or has a different view type. An item
        // layout lacking any of these seven children therefore fails when the holder is created,
        // not later in handleData.
        target.iv = Utils.findRequiredViewAsType(source, R.id.item_iv_past_prize, "field 'iv'", ImageView.class);
        target.tvPerod = Utils.findRequiredViewAsType(source, R.id.item_tv_past_perod, "field 'tvPerod'", TextView.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.item_tv_past_lottery_number, "field 'num'", TextView.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.item_tv_past_lottery_username, "field 'username'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.item_tv_past_lottery_uinque_id, "field 'tvId'", TextView.class);
        target.nums = Utils.findRequiredViewAsType(source, R.id.item_tv_past_join_nums, "field 'nums'", TextView.class);
        target.datetime = Utils.findRequiredViewAsType(source, R.id.item_tv_past_deal_date, "field 'datetime'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PastAdapter.PastHolder target = this.target;
        // Fails loudly on a repeated unbind instead of clearing fields that belong to nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
        target.tvPerod = null;
        target.num = null;
        target.username = null;
        target.tvId = null;
        target.nums = null;
        target.datetime = null;
    }
}
