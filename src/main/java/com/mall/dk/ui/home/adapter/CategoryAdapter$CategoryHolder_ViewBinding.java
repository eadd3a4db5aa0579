/*
 * Binds the category label and its triangle marker for a CategoryAdapter row and nulls them on
 * unbind. The triangle must be a TriangleRightView in the layout.
 */
package com.mall.dk.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;
import com.mall.dk.widget.TriangleRightView;

public class CategoryAdapter$CategoryHolder_ViewBinding implements Unbinder {
    private CategoryAdapter.CategoryHolder target;

    @UiThread
    public CategoryAdapter$CategoryHolder_ViewBinding(CategoryAdapter.CategoryHolder target, View source
    ) {
        this.target = target;

        target.tv = Utils.findRequiredViewAsType(source, R.id.item_tv_category, "field 'tv'", TextView.class);
        target.triangle = Utils.findRequiredViewAsType(source, R.id.item_triangle, "field 'triangle'", TriangleRightView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryAdapter.CategoryHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any further unbind call throw.
        this.target = null;

        target.tv = null;
        target.triangle = null;
    }
}
