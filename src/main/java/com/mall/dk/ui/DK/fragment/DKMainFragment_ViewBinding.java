/*
 * Links the fragment's view fields to the views of an inflated layout, then lets them be released
 * once. The constructor looks up each id inside source, casts the view to the field's type and
 * stores it on the target. unbind works only once: it clears the stored target and then sets every
 * field back to null.
 */
package com.mall.dk.ui.DK.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;
import com.mall.dk.widget.recyclerviewsnap.DKAcousticList;
import com.mall.dk.widget.recyclerviewsnap.DKAcousticSetup;
import com.mall.dk.widget.recyclerviewsnap.DKDefaultControl;
import com.mall.dk.widget.recyclerviewsnap.DKTitleTabButton;

public class DKMainFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null marks the bindings as already cleared.
   */
  private DKMainFragment target;

  @UiThread
  public DKMainFragment_ViewBinding(DKMainFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or the view has
    // the wrong type.
    target.DKtitleTabButton1 = Utils.findRequiredViewAsType(source, R.id.titleTabButton, "field 'DKtitleTabButton1'", DKTitleTabButton.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_star_home_search, "field 'ivSearch'", Button.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_star_home_more, "field 'ivMore'", Button.class);
    target.DKDefaultControl1 = Utils.findRequiredViewAsType(source, R.id.ViewforButtons, "field 'DKDefaultControl1'", DKDefaultControl.class);
    target.DKAcousticList1 = Utils.findRequiredViewAsType(source, R.id.DKAcousticList1, "field 'DKAcousticList1'", DKAcousticList.class);
    target.SearchLine = Utils.findRequiredViewAsType(source, R.id.SearchLine, "field 'SearchLine'", LinearLayout.class);
    target.SearchEdit = Utils.findRequiredViewAsType(source, R.id.SearchEdit, "field 'SearchEdit'", EditText.class);
    target.SearchImg = Utils.findRequiredViewAsType(source, R.id.SearchImg, "field 'SearchImg'", ImageView.class);
    target.SearchText = Utils.findRequiredViewAsType(source, R.id.SearchText, "field 'SearchText'", TextView.class);
    // MainSrollView must be bound before the fragment's initView hands it to the list.
    target.MainSrollView = Utils.findRequiredViewAsType(source, R.id.MainSrollView, "field 'MainSrollView'", ScrollView.class);
    target.DKAcousticSetup1 = Utils.findRequiredViewAsType(source, R.id.DKAcousticSetup1, "field 'DKAcousticSetup1'", DKAcousticSetup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DKMainFragment target = this.target;
    // A second call to unbind fails here and does not null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so any fragment code that touches them
    // after unbind gets a NullPointerException.
    target.DKtitleTabButton1 = null;
    target.ivSearch = null;
    target.ivMore = null;
    target.DKDefaultControl1 = null;
    target.DKAcousticList1 = null;
    target.SearchLine = null;
    target.SearchEdit = null;
    target.SearchImg = null;
    target.SearchText = null;
    target.MainSrollView = null;
    target.DKAcousticSetup1 = null;
  }
}
