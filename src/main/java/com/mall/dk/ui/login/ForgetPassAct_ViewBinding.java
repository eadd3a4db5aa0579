/*
 * Binds the reset screen's six views onto ForgetPassAct's fields by resource ID and nulls them
 * again on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches the view it is given.
 */
package com.mall.dk.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;
import com.mall.dk.widget.TimeButton;

public class ForgetPassAct_ViewBinding implements Unbinder {
  private ForgetPassAct target;

  @UiThread
  public ForgetPassAct_ViewBinding(ForgetPassAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPassAct_ViewBinding(ForgetPassAct target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the ID is missing or the view is not of the
    // given type.
    target.etname = Utils.findRequiredViewAsType(source, R.id.et_fp_username, "field 'etname'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_fp_code, "field 'etCode'", EditText.class);
    target.btnCode = Utils.findRequiredViewAsType(source, R.id.btn_fp_code, "field 'btnCode'", TimeButton.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_fp_pass, "field 'etPass'", EditText.class);
    target.etConfirmPass = Utils.findRequiredViewAsType(source, R.id.et_fp_confirm_pass, "field 'etConfirmPass'", EditText.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_find_pass, "field 'btnFinish'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPassAct target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.etname = null;
    target.etCode = null;
    target.btnCode = null;
    target.etPass = null;
    target.etConfirmPass = null;
    target.btnFinish = null;
  }
}
