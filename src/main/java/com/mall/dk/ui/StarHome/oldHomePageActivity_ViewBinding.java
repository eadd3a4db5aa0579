/*
 * Connects oldHomePageActivity's six annotated fields (four tab labels, the badge text and the
 * bottom bar) to views in its layout, and clears them on unbind. The one-argument constructor
 * searches the window's decor view. Each lookup fails when an id is missing or the view has the
 * wrong type.
 */
package com.mall.dk.ui.StarHome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;

public class oldHomePageActivity_ViewBinding implements Unbinder {
    private oldHomePageActivity target;

    @UiThread
    public oldHomePageActivity_ViewBinding(oldHomePageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public oldHomePageActivity_ViewBinding(oldHomePageActivity target, View source) {
        // The target is kept so that unbind can clear the same activity's fields.
        this.target = target;

        target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_tab_home, "field 'tvHome'", TextView.class);
        target.tvAnnounce = Utils.findRequiredViewAsType(source, R.id.tv_tab_announce, "field 'tvAnnounce'", TextView.class);
        target.tvall = Utils.findRequiredViewAsType(source, R.id.tv_tab_all_products, "field 'tvall'", TextView.class);
        target.tvI = Utils.findRequiredViewAsType(source, R.id.tv_tab_i, "field 'tvI'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_tab_i_count, "field 'tvCount'", TextView.class);
        target.lin = Utils.findRequiredViewAsType(source, R.id.lin_home_bottom, "field 'lin'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind clears the stored target before the fields, so a second call throws
        // IllegalStateException instead of clearing twice.
        oldHomePageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHome = null;
        target.tvAnnounce = null;
        target.tvall = null;
        target.tvI = null;
        target.tvCount = null;
        target.lin = null;
    }
}
