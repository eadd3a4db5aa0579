/*
 * Connects a BannerHolder to its OverlayImageView: the constructor finds item_oiv_banner inside
 * the inflated page and stores it in the holder's iv, and unbind drops both that view and the
 * target.
 */
package com.mall.dk.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;
import com.mall.dk.widget.OverlayImageView;

/**
 * Binds the banner image of an item_banner page. A missing id or wrong view type throws in the
 * constructor.
 */
public class BannerAdapter$BannerHolder_ViewBinding implements Unbinder {
    private BannerAdapter.BannerHolder target;

    @UiThread
    public BannerAdapter$BannerHolder_ViewBinding(BannerAdapter.BannerHolder target, View source) {
        this.target = target;

        target.iv = Utils.findRequiredViewAsType(source, R.id.item_oiv_banner, "field 'iv'", OverlayImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BannerAdapter.BannerHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before iv means any later unbind fails at the check above instead of
        // touching the holder again.
        this.target = null;

        target.iv = null;
    }
}
