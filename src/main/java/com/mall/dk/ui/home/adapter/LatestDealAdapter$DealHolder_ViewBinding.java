/*
 * Looks up each view that DealHolder needs in a row's root view, stores it in the holder's fields,
 * and clears those fields again later. The constructor fills every field at once and unbind sets
 * them all to null. unbind may run only once per binding object, because a second call finds no
 * target and throws.
 */
package com.mall.dk.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;
import com.mall.dk.widget.MillisTimeView;
import com.mall.dk.widget.OverlayImageView;

public class LatestDealAdapter$DealHolder_ViewBinding implements Unbinder {
	/**
	 * The holder whose fields are filled; unbind sets this to null, which marks the binding as
	 * cleared.
	 */
	private LatestDealAdapter.DealHolder target;

	@UiThread
	public LatestDealAdapter$DealHolder_ViewBinding(LatestDealAdapter.DealHolder target, View source) {
		this.target = target;

		// findRequiredViewAsType throws, naming the field, if the id is absent from the row or the
		// view has another type, so a layout change that breaks a binding fails here.
		target.tvDate = Utils.findRequiredViewAsType(source, R.id.item_tv_dealdate, "field 'tvDate'", TextView.class);
		target.itemIvLd = Utils.findRequiredViewAsType(source, R.id.item_iv_ld, "field 'itemIvLd'", OverlayImageView.class);
		target.itemTvLdTitle = Utils.findRequiredViewAsType(source, R.id.item_tv_ld_title, "field 'itemTvLdTitle'", TextView.class);
		target.itemTvLuckyuser = Utils.findRequiredViewAsType(source, R.id.item_tv_ld_lucky_user, "field 'itemTvLuckyuser'", TextView.class);
		target.itemTvLuckynum = Utils.findRequiredViewAsType(source, R.id.item_tv_ld_luckynum, "field 'itemTvLuckynum'", TextView.class);
		target.itemTvnum = Utils.findRequiredViewAsType(source, R.id.item_tv_ld_num, "field 'itemTvnum'", TextView.class);
		target.itemPeriod = Utils.findRequiredViewAsType(source, R.id.item_tv_ld_period_name, "field 'itemPeriod'", MillisTimeView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		LatestDealAdapter.DealHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvDate = null;
		target.itemIvLd = null;
		target.itemTvLdTitle = null;
		target.itemTvLuckyuser = null;
		target.itemTvLuckynum = null;
		target.itemTvnum = null;
		target.itemPeriod = null;
	}
}
