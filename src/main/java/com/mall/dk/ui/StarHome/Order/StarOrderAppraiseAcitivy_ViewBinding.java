/*
 * Looks up the appraisal screen's text box, rating bar, button, three image views and add-image
 * label by resource ID and stores them in the activity's fields; unbind nulls those fields again
 * so the views can be released.
 */
package com.mall.dk.ui.StarHome.Order;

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

public class StarOrderAppraiseAcitivy_ViewBinding implements Unbinder {
  private StarOrderAppraiseAcitivy target;

  @UiThread
  public StarOrderAppraiseAcitivy_ViewBinding(StarOrderAppraiseAcitivy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StarOrderAppraiseAcitivy_ViewBinding(StarOrderAppraiseAcitivy target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from source or the view is not of the given class;
    // the quoted field name only appears in that error message.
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
    StarOrderAppraiseAcitivy target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.rb = null;
    target.btn = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.tvAdd = null;
  }
}
