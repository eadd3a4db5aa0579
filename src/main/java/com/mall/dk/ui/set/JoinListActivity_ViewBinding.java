/*
 * Butter Knife binding for JoinListActivity. Both constructors find tab_join_list as a
 * MagicIndicator and pager_join_list as a ViewPager in the given view, or in the decor view, and
 * store them in tab and pager. unbind nulls both fields and throws IllegalStateException if it is
 * called again.
 */
package com.mall.dk.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class JoinListActivity_ViewBinding implements Unbinder {
    private JoinListActivity target;

    @UiThread
    public JoinListActivity_ViewBinding(JoinListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JoinListActivity_ViewBinding(JoinListActivity target, View source) {
        this.target = target;

        target.tab = Utils.findRequiredViewAsType(source, R.id.tab_join_list, "field 'tab'", MagicIndicator.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager_join_list, "field 'pager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JoinListActivity target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab = null;
        target.pager = null;
    }
}
