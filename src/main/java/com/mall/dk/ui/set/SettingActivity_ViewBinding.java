/*
 * Binds the eight views of SettingActivity by id, using the activity's decor view as the source
 * when none is given. Each lookup is required and typed, so a missing id or a view of another
 * class makes binding fail. unbind sets every bound field and the stored target to null. A second
 * call throws IllegalStateException because the target is already cleared.
 */
package com.mall.dk.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // The avatar row is bound as a LinearLayout and the other rows as TextViews, matching the
    // field types declared in SettingActivity.
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin_settings_avatar, "field 'lin'", LinearLayout.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_settings_nickname, "field 'tvNickname'", TextView.class);
    target.tvDisclaimer = Utils.findRequiredViewAsType(source, R.id.tv_settings_disclaimer, "field 'tvDisclaimer'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_settings_security_agreement, "field 'tvAgreement'", TextView.class);
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_settings_privacy_policy, "field 'tvPolicy'", TextView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_settings_about, "field 'tvAbout'", TextView.class);
    target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_settings_exit, "field 'tvExit'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_setting_avatar, "field 'avatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above must also be cleared here, so the activity holds no views after
    // unbinding.
    target.lin = null;
    target.tvNickname = null;
    target.tvDisclaimer = null;
    target.tvAgreement = null;
    target.tvPolicy = null;
    target.tvAbout = null;
    target.tvExit = null;
    target.avatar = null;
  }
}
