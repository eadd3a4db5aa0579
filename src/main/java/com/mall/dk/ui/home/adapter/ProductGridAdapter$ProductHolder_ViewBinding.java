/*
 * Connects the five view fields of a ProductGridAdapter.ProductHolder to the item_home children of
 * its tile view, and clears them in unbind. Each lookup checks the found view's class against the
 * field type. Calling unbind a second time throws.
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
import com.mall.dk.widget.ProgressImageView;

public class ProductGridAdapter$ProductHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are assigned. It becomes null after unbind.
     */
    private ProductGridAdapter.ProductHolder target;

    @UiThread
    public ProductGridAdapter$ProductHolder_ViewBinding(ProductGridAdapter.ProductHolder target, View source) {
        this.target = target;

        // A missing id or a mismatched view class throws here. A grid layout without any of these
        // five views fails when its holder is built.
        target.iv = Utils.findRequiredViewAsType(source, R.id.item_iv_home_product, "field 'iv'", OverlayImageView.class);
        target.ititle = Utils.findRequiredViewAsType(source, R.id.item_tv_home_title, "field 'ititle'", TextView.class);
        target.iProgress = Utils.findRequiredViewAsType(source, R.id.item_piv_home_progress, "field 'iProgress'", ProgressImageView.class);
        target.iAmount = Utils.findRequiredViewAsType(source, R.id.item_tv_home_amount, "field 'iAmount'", TextView.class);
        target.iLest = Utils.findRequiredViewAsType(source, R.id.item_tv_home_lest, "field 'iLest'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ProductGridAdapter.ProductHolder target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
        target.ititle = null;
        target.iProgress = null;
        target.iAmount = null;
        target.iLest = null;
    }
}
