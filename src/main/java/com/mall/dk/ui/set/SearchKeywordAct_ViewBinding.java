/*
 * Connects SearchKeywordAct's six view fields to views found by id under a root view, by default
 * the activity window's decor view, using findRequiredViewAsType, which fails on a missing or
 * wrongly typed view. unbind nulls those fields and the stored target, and a second call throws
 * IllegalStateException.
 */
package com.mall.dk.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elleria.ElleRia;
import com.mall.dk.R;
import com.mall.dk.widget.TagLayout;

public class SearchKeywordAct_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards means the bindings are already cleared.
   */
  private SearchKeywordAct target;

  @UiThread
  public SearchKeywordAct_ViewBinding(SearchKeywordAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchKeywordAct_ViewBinding(SearchKeywordAct target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.brn_search_back, "field 'btnBack'", Button.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'et'", EditText.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_search_right_btn, "field 'btnRight'", Button.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag_search, "field 'tag'", TagLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv'", ElleRia.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.frame_search_container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchKeywordAct target = this.target;
    // Guards against unbinding twice, since the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.et = null;
    target.btnRight = null;
    target.tag = null;
    target.rv = null;
    target.container = null;
  }
}
