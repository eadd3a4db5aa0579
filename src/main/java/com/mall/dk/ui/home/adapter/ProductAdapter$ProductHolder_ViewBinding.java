/*
 * Connects the seven view fields of a ProductAdapter.ProductHolder to children of its item view,
 * and disconnects them in unbind. Several fields use custom widget types (OverlayImageView,
 * MillisTimeView, ProgressImageView). findRequiredViewAsType checks each found view against these
 * types. unbind clears every field and may be called only once.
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
import com.mall.dk.widget.ProgressImageView;

public class ProductAdapter$ProductHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. The cleared state is what the repeated-unbind check looks for.
     */
    private ProductAdapter.ProductHolder target;

    @UiThread
    public ProductAdapter$ProductHolder_ViewBinding(ProductAdapter.ProductHolder target, View source) {
        this.target = target;

        // Throws if the id is absent from the item layout or the view there is not of the
        // requested class. For example, a plain ImageView at item_iv_product would fail here.
        target.iv = Utils.findRequiredViewAsType(source, R.id.item_iv_product, "field 'iv'", OverlayImageView.class);
        target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_tv_product_title, "field 'itemTitle'", TextView.class);
        target.itemCount = Utils.findRequiredViewAsType(source, R.id.item_tv_product_time_count, "field 'itemCount'", MillisTimeView.class);
        target.piv = Utils.findRequiredViewAsType(source, R.id.item_piv_product_progress, "field 'piv'", ProgressImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.item_tv_product_desc, "field 'tvDesc'", TextView.class);
        target.itemJoin = Utils.findRequiredViewAsType(source, R.id.item_tv_product_join, "field 'itemJoin'", TextView.class);
        target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_tv_product_price, "field 'itemPrice'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ProductAdapter.ProductHolder target = this.target;
        // A second unbind would otherwise clear fields of a holder that is no longer tracked, so
        // it throws instead.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
        target.itemTitle = null;
        target.itemCount = null;
        target.piv = null;
        target.tvDesc = null;
        target.itemJoin = null;
        target.itemPrice = null;
    }
}
