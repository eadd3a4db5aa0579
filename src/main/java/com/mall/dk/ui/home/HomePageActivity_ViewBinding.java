/*
 * Fills the home activity's view fields with views looked up by id, and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the search root and passes
 * it to the two-argument constructor. That constructor searches the root for each id and casts the
 * result to the field's type. unbind works once; a second call throws because the stored target is
 * already null.
 */
package com.mall.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;

public class HomePageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled. It becomes null in unbind, which is how a
   * repeated unbind is detected.
   */
  private HomePageActivity target;

  @UiThread
  public HomePageActivity_ViewBinding(HomePageActivity target) {
    // Searches the whole window, so the activity's content view must already be set; otherwise the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomePageActivity_ViewBinding(HomePageActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent under source or the view is not of the given
    // class. The quoted field name is only used in that error message.
    target.Imageplay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'Imageplay'", ImageView.class);
    target.ProgressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBarid, "field 'ProgressBar1'", ProgressBar.class);
    target.tv_one_Home = Utils.findRequiredViewAsType(source, R.id.tv_tab_home, "field 'tv_one_Home'", TextView.class);
    target.tv_one_all_products = Utils.findRequiredViewAsType(source, R.id.tv_tab_all_products, "field 'tv_one_all_products'", TextView.class);
    target.tv_one_Bargain = Utils.findRequiredViewAsType(source, R.id.tv_tab_announce, "field 'tv_one_Bargain'", TextView.class);
    target.tv_tab_cart1 = Utils.findRequiredViewAsType(source, R.id.tv_tab_cart, "field 'tv_tab_cart1'", TextView.class);
    target.tv_one_center = Utils.findRequiredViewAsType(source, R.id.tv_tab_i, "field 'tv_one_center'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_tab_i_count, "field 'tvCount'", TextView.class);
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin_home_bottom, "field 'lin'", LinearLayout.class);
    target.ControlBar = Utils.findRequiredViewAsType(source, R.id.ControlBar, "field 'ControlBar'", LinearLayout.class);
    target.ActName = Utils.findRequiredViewAsType(source, R.id.ActName, "field 'ActName'", TextView.class);
    target.ActEdit = Utils.findRequiredViewAsType(source, R.id.ActEdit, "field 'ActEdit'", TextView.class);
    target.ActDelete = Utils.findRequiredViewAsType(source, R.id.ActDelete, "field 'ActDelete'", TextView.class);
    target.ActAddProg = Utils.findRequiredViewAsType(source, R.id.ActAddProg, "field 'ActAddProg'", TextView.class);
    target.ActSetup = Utils.findRequiredViewAsType(source, R.id.ActSetup, "field 'ActSetup'", TextView.class);
    target.frame_main_content = Utils.findRequiredViewAsType(source, R.id.frame_main_content, "field 'frame_main_content'", FrameLayout.class);
    target.BottomBar = Utils.findRequiredViewAsType(source, R.id.BottomBar, "field 'BottomBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled, so a second unbind hits the check above instead of
    // clearing again.
    this.target = null;

    // Nulls every field bound in the constructor, so the activity keeps no view references after
    // unbind.
    target.Imageplay = null;
    target.ProgressBar1 = null;
    target.tv_one_Home = null;
    target.tv_one_all_products = null;
    target.tv_one_Bargain = null;
    target.tv_tab_cart1 = null;
    target.tv_one_center = null;
    target.tvCount = null;
    target.lin = null;
    target.ControlBar = null;
    target.ActName = null;
    target.ActEdit = null;
    target.ActDelete = null;
    target.ActAddProg = null;
    target.ActSetup = null;
    target.frame_main_content = null;
    target.BottomBar = null;
  }
}
