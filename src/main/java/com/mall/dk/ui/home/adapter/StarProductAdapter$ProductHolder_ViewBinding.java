/*
 * Connects the three view fields of a StarProductAdapter.ProductHolder to children of its item
 * view, and clears them in unbind. The lookups check view classes and throw on a missing id.
 * unbind may run only once.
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

public class StarProductAdapter$ProductHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. unbind nulls it.
     */
    private StarProductAdapter.ProductHolder target;

    @UiThread
    public StarProductAdapter$ProductHolder_ViewBinding(StarProductAdapter.ProductHolder target, View source) {
        this.target = target;

        target.iv = Utils.findRequiredViewAsType(source, R.id.item_star_iv_product, "field 'iv'", OverlayImageView.class);
        target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_star_tv_product_title, "field 'itemTitle'", TextView.class);
        // This reuses the id item_tv_product_price from ProductAdapter's binding. Each lookup
        // searches only this holder's own item view.
        target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_tv_product_price, "field 'itemPrice'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        StarProductAdapter.ProductHolder target = this.target;
        // Stops a second unbind on an already cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
        target.itemTitle = null;
        target.itemPrice = null;
    }
}
