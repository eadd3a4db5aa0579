/*
 * Connects the AppraiseAcitivy review form to its layout: the text input, rating bar, submit
 * button, three image slots and the add-image label, each by id. unbind clears them once. Binding
 * must happen after the activity's content view is set, because every lookup is required and fails
 * with the field name in its message. A second unbind throws rather than silently doing nothing,
 * which exposes a repeated teardown call.
 */
package com.mall.dk.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;

public class AppraiseAcitivy_ViewBinding implements Unbinder {
  private AppraiseAcitivy target;

  @UiThread
  public AppraiseAcitivy_ViewBinding(AppraiseAcitivy target) {
    // Binds against the window's decor view, so ids are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppraiseAcitivy_ViewBinding(AppraiseAcitivy target, View source) {
    this.target = target;

    // Each field is matched to its id and type, and a wrong view type fails here rather than at
    // first use.
    target.et = Utils.findRequiredViewAsType(source, R.id.et_appraise, "field 'et'", EditText.class);
    target.rb = Utils.findRequiredViewAsType(source, R.id.rb_appraise, "field 'rb'", RatingBar.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn_appraise, "field 'btn'", Button.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_appraise_img1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_appraise_img2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_appraise_img3, "field 'iv3'", ImageView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_appraise_add_image, "field 'tvAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppraiseAcitivy target = this.target;
    // Clearing target first marks the binding as used before the fields are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the view references held by the activity.
    target.et = null;
    target.rb = null;
    target.btn = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.tvAdd = null;
  }
}
