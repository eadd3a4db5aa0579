/*
 * Binds the login screen's five views onto LoginActivity's fields by resource ID and nulls them
 * all on unbind. The one-argument constructor searches the window's decor view.
 */
package com.mall.dk.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the ID is missing or the view is not of the
    // given type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'etName'", EditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_login_pass, "field 'etPass'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.btnPwd = Utils.findRequiredViewAsType(source, R.id.btn_find_password, "field 'btnPwd'", Button.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_login, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind once target has been cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPass = null;
    target.btnLogin = null;
    target.btnPwd = null;
    target.iv = null;
  }
}
