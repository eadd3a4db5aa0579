/*
 * ViewHolder that binds its annotated fields to the item view when constructed and lets the
 * adapter release that binding later, logging any failure instead of throwing.
 */
package com.mall.dk.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class BaseHolder extends RecyclerView.ViewHolder {
    private Unbinder unbind;

    public BaseHolder(View itemView) {
        super(itemView);
        unbind = ButterKnife.bind(this, itemView);
    }

    public void unbindView() {
        try {
            if (unbind != null) {
                unbind.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
