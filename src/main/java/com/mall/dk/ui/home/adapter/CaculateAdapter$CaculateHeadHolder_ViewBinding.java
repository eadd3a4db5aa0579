/*
 * Binds the two text fields of CaculateAdapter's header holder, the lottery number and the formula
 * line, and clears them on unbind. A second unbind throws.
 */
package com.mall.dk.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;

public class CaculateAdapter$CaculateHeadHolder_ViewBinding implements Unbinder {
    private CaculateAdapter.CaculateHeadHolder target;

    @UiThread
    public CaculateAdapter$CaculateHeadHolder_ViewBinding(CaculateAdapter.CaculateHeadHolder target,
            View source) {
        this.target = target;

        // Throws IllegalStateException if either id is missing from the header layout or holds a
        // non-TextView.
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_caculate_lottery_number, "field 'tvNum'", TextView.class);
        target.tvFun = Utils.findRequiredViewAsType(source, R.id.tv_caculate_fun, "field 'tvFun'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CaculateAdapter.CaculateHeadHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNum = null;
        target.tvFun = null;
    }
}
