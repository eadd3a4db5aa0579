/*
 * Connects an UpdateAvatarActivity to its layout by looking up the overlay image view and the text
 * view by id and storing them in the activity's fields. The one-argument constructor searches the
 * activity window's decor view. The unbind method nulls both fields and may run only once per
 * binding.
 */
package com.mall.dk.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;
import com.mall.dk.widget.OverlayImageView;

public class UpdateAvatarActivity_ViewBinding implements Unbinder {
  private UpdateAvatarActivity target;

  @UiThread
  public UpdateAvatarActivity_ViewBinding(UpdateAvatarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateAvatarActivity_ViewBinding(UpdateAvatarActivity target, View source) {
    this.target = target;

    target.ivUpdateAvatar = Utils.findRequiredViewAsType(source, R.id.iv_update_avatar, "field 'ivUpdateAvatar'", OverlayImageView.class);
    target.tvUpdateAvatar = Utils.findRequiredViewAsType(source, R.id.tv_update_avatar, "field 'tvUpdateAvatar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateAvatarActivity target = this.target;
    // A second unbind call fails here because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUpdateAvatar = null;
    target.tvUpdateAvatar = null;
  }
}
