/*
 * Binds the user, date and padded-number text fields of a CaculateAdapter record row and clears
 * them on unbind, which may run only once per binding.
 */
package com.mall.dk.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;

public class CaculateAdapter$CaculateHolder_ViewBinding implements Unbinder {
    private CaculateAdapter.CaculateHolder target;

    @UiThread
    public CaculateAdapter$CaculateHolder_ViewBinding(CaculateAdapter.CaculateHolder target, View source
    ) {
        this.target = target;

        // All three lookups run against the row view passed in, so that view must come from a
        // layout holding all three ids as TextViews, or the first mismatch throws.
        target.tvUser = Utils.findRequiredViewAsType(source, R.id.item_tv_caculate_user, "field 'tvUser'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.item_tv_caculate_date, "field 'tvDate'", TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.item_tv_caculate_switch_data, "field 'tvData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CaculateAdapter.CaculateHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUser = null;
        target.tvDate = null;
        target.tvData = null;
    }
}
