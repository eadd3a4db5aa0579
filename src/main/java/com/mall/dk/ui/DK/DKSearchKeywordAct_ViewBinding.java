/*
 * Binds thirteen views from the keyword-search activity's layout to fields on DKSearchKeywordAct,
 * and later releases them. Each field is filled by an id lookup that also checks the view's type.
 * One constructor searches the activity's window. The other accepts any root view. unbind first
 * drops the activity reference and then nulls every field, so the binding object cannot be reused.
 */
package com.mall.dk.ui.DK;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;
import com.mall.dk.widget.recyclerviewsnap.DKAcousticSearch;

public class DKSearchKeywordAct_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled. It becomes null on unbind, and that is how a
   * second unbind is detected.
   */
  private DKSearchKeywordAct target;

  @UiThread
  public DKSearchKeywordAct_ViewBinding(DKSearchKeywordAct target) {
    // Searches the window's decor view, so the activity's content view must already be set before
    // this constructor runs, or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DKSearchKeywordAct_ViewBinding(DKSearchKeywordAct target, View source) {
    // The target is stored before any lookup, so a lookup that throws still leaves it set.
    this.target = target;

    // Each lookup needs the id to be present under source and the view to match the given class.
    // Otherwise it throws, and the quoted field name appears in the error message.
    target.SearchLine = Utils.findRequiredViewAsType(source, R.id.SearchLine, "field 'SearchLine'", LinearLayout.class);
    target.SearchEdit = Utils.findRequiredViewAsType(source, R.id.SearchEdit, "field 'SearchEdit'", EditText.class);
    target.ActAddProg = Utils.findRequiredViewAsType(source, R.id.ActAddProg, "field 'ActAddProg'", TextView.class);
    target.ActSetup = Utils.findRequiredViewAsType(source, R.id.ActSetup, "field 'ActSetup'", TextView.class);
    target.DKAcousticSearch1 = Utils.findRequiredViewAsType(source, R.id.DKAcousticSearch1, "field 'DKAcousticSearch1'", DKAcousticSearch.class);
    target.lin_home_nav_shopping = Utils.findRequiredViewAsType(source, R.id.lin_home_nav_shopping, "field 'lin_home_nav_shopping'", LinearLayout.class);
    target.tv_star_home_title = Utils.findRequiredViewAsType(source, R.id.tv_star_home_title, "field 'tv_star_home_title'", TextView.class);
    target.brn_search_back3 = Utils.findRequiredViewAsType(source, R.id.brn_search_back3, "field 'brn_search_back3'", ImageView.class);
    target.SearchImg = Utils.findRequiredViewAsType(source, R.id.SearchImg, "field 'SearchImg'", ImageView.class);
    target.BottomBar = Utils.findRequiredViewAsType(source, R.id.BottomBar, "field 'BottomBar'", LinearLayout.class);
    target.ActName = Utils.findRequiredViewAsType(source, R.id.ActName, "field 'ActName'", TextView.class);
    // The field name differs from the layout id here (Imageplay from tv_play, and ProgressBar1
    // from progressBarid below). Renaming either one means editing this line.
    target.Imageplay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'Imageplay'", ImageView.class);
    target.ProgressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBarid, "field 'ProgressBar1'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DKSearchKeywordAct target = this.target;
    // A second call fails loudly instead of silently nulling the fields of an activity that may
    // have been bound again since.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the activity is no longer held
    // even if the calls below are interrupted.
    this.target = null;

    target.SearchLine = null;
    target.SearchEdit = null;
    target.ActAddProg = null;
    target.ActSetup = null;
    target.DKAcousticSearch1 = null;
    target.lin_home_nav_shopping = null;
    target.tv_star_home_title = null;
    target.brn_search_back3 = null;
    target.SearchImg = null;
    target.BottomBar = null;
    target.ActName = null;
    target.Imageplay = null;
    target.ProgressBar1 = null;
  }
}
