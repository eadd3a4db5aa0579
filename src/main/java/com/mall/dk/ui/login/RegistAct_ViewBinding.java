/*
 * Binds the registration screen's eight views, including the countdown button and the protocol
 * checkbox, onto RegistAct's fields by resource ID, and nulls them all on unbind. The one-argument
 * constructor uses the window's decor view as the search root, and the two-argument form takes any
 * view. After unbind these fields are null, a case RegistAct.onDestroy guards against for btnCode.
 */
package com.mall.dk.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;
import com.mall.dk.widget.SmoothCheckBox;
import com.mall.dk.widget.TimeButton;

public class RegistAct_ViewBinding implements Unbinder {
  private RegistAct target;

  @UiThread
  public RegistAct_ViewBinding(RegistAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistAct_ViewBinding(RegistAct target, View source) {
    this.target = target;

    // A missing ID or a view of another type fails here, with the quoted field name in the
    // message.
    target.etname = Utils.findRequiredViewAsType(source, R.id.et_regist_username, "field 'etname'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_regist_code, "field 'etCode'", EditText.class);
    target.btnCode = Utils.findRequiredViewAsType(source, R.id.btn_regist_code, "field 'btnCode'", TimeButton.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_regist_pass, "field 'etPass'", EditText.class);
    target.etConfirmPass = Utils.findRequiredViewAsType(source, R.id.et_regist_confirm_pass, "field 'etConfirmPass'", EditText.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_regist_finish, "field 'btnFinish'", Button.class);
    // The checkbox is bound as SmoothCheckBox, so the layout must use that class at this ID.
    target.check = Utils.findRequiredViewAsType(source, R.id.check_regist_read_protocol, "field 'check'", SmoothCheckBox.class);
    target.tvProtocal = Utils.findRequiredViewAsType(source, R.id.tv_regist_protocol, "field 'tvProtocal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistAct target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to its views.
    target.etname = null;
    target.etCode = null;
    target.btnCode = null;
    target.etPass = null;
    target.etConfirmPass = null;
    target.btnFinish = null;
    target.check = null;
    target.tvProtocal = null;
  }
}
