/*
 * Butter Knife binding for CustomServiceActivity. Both constructors look up lin_custom_service and
 * frame_qrcode in the given view, or in the window's decor view, and assign them to the activity's
 * lin and frame fields; the lookup fails if either view is absent or of another type. unbind
 * clears both fields and throws IllegalStateException if it is called a second time.
 */
package com.mall.dk.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;

public class CustomServiceActivity_ViewBinding implements Unbinder {
    private CustomServiceActivity target;

    @UiThread
    public CustomServiceActivity_ViewBinding(CustomServiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomServiceActivity_ViewBinding(CustomServiceActivity target, View source) {
        this.target = target;

        target.lin = Utils.findRequiredViewAsType(source, R.id.lin_custom_service, "field 'lin'", LinearLayout.class);
        target.frame = Utils.findRequiredViewAsType(source, R.id.frame_qrcode, "field 'frame'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomServiceActivity target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lin = null;
        target.frame = null;
    }
}
