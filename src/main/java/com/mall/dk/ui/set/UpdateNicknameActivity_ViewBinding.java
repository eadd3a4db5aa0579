/*
 * Binds the nickname EditText and the submit TextView of UpdateNicknameActivity by id, searching
 * the window decor view unless a root view is given. The lookups run inside the constructor, so
 * the fields are set as soon as the binding exists. The unbind method clears both fields and
 * throws if it is called a second time.
 */
package com.mall.dk.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;

public class UpdateNicknameActivity_ViewBinding implements Unbinder {
  private UpdateNicknameActivity target;

  @UiThread
  public UpdateNicknameActivity_ViewBinding(UpdateNicknameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateNicknameActivity_ViewBinding(UpdateNicknameActivity target, View source) {
    this.target = target;

    target.etUpdateNickname = Utils.findRequiredViewAsType(source, R.id.et_update_nickname, "field 'etUpdateNickname'", EditText.class);
    target.tvSubmitNickname = Utils.findRequiredViewAsType(source, R.id.tv_submit_nickname, "field 'tvSubmitNickname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateNicknameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUpdateNickname = null;
    target.tvSubmitNickname = null;
  }
}
