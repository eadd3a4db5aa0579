/*
 * Finds the six LHolder views in a lottery row's root view, stores them in the holder, and clears
 * them again on unbind. A second unbind throws because target is already null.
 */
package com.mall.dk.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;
import com.mall.dk.widget.OverlayImageView;

public class LotteryAdapter$LHolder_ViewBinding implements Unbinder {
	private LotteryAdapter.LHolder target;

	@UiThread
	public LotteryAdapter$LHolder_ViewBinding(LotteryAdapter.LHolder target, View source) {
		this.target = target;

		// Each lookup throws, naming the field, if the id is missing or the view is of another
		// type.
		target.iv = Utils.findRequiredViewAsType(source, R.id.item_iv_lottery, "field 'iv'", OverlayImageView.class);
		target.itTitle = Utils.findRequiredViewAsType(source, R.id.item_tv_lottery_title, "field 'itTitle'", TextView.class);
		target.itTotal = Utils.findRequiredViewAsType(source, R.id.item_tv_lottery_total, "field 'itTotal'", TextView.class);
		target.itJoinnum = Utils.findRequiredViewAsType(source, R.id.item_tv_lottery_joinnum, "field 'itJoinnum'", TextView.class);
		target.itDealtime = Utils.findRequiredViewAsType(source, R.id.item_tv_lottery_dealtime, "field 'itDealtime'", TextView.class);
		target.itNum = Utils.findRequiredViewAsType(source, R.id.item_tv_lottery_num, "field 'itNum'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		LotteryAdapter.LHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes any later unbind call fail with the exception above.
		this.target = null;

		target.iv = null;
		target.itTitle = null;
		target.itTotal = null;
		target.itJoinnum = null;
		target.itDealtime = null;
		target.itNum = null;
	}
}
