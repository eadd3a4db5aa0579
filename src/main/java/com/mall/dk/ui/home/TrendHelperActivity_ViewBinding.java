/*
 * Looks up TrendHelperActivity's four bound views by id, assigns them to its fields, and clears
 * those fields on unbind.
 */
package com.mall.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elleria.ElleRia;
import com.mall.dk.R;

public class TrendHelperActivity_ViewBinding implements Unbinder {
    private TrendHelperActivity target;

    @UiThread
    public TrendHelperActivity_ViewBinding(TrendHelperActivity target) {
        // Uses the window's decor view as the root to search for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrendHelperActivity_ViewBinding(TrendHelperActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or has the wrong type; the quoted
        // field name appears in that error.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_trend_helper, "field 'rv'", ElleRia.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_trend_balance, "field 'tvBalance'", TextView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.btn_trend_next_period, "field 'tvNext'", Button.class);
        target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tv_trend_join, "field 'tvJoin'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrendHelperActivity target = this.target;
        // A second unbind throws, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.tvBalance = null;
        target.tvNext = null;
        target.tvJoin = null;
    }
}
