/*
 * Fills DKMain3Fragment's ten view fields from a caller-supplied root view and clears them on
 * unbind. The ids and types match DKMain2Fragment's, so both layouts must contain the same ids.
 * After unbind, the fragment reference is dropped and any further unbind throws.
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
import com.mall.dk.widget.recyclerviewsnap.DKDefaultControl;
import com.mall.dk.widget.recyclerviewsnap.DKTitleTabButton;

public class DKMain3Fragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound. It is null after unbind, which marks this binding as used up.
   */
  private DKMain3Fragment target;

  @UiThread
  public DKMain3Fragment_ViewBinding(DKMain3Fragment target, View source) {
    // The target is stored first, so unbind later reaches the same fragment whose fields are
    // filled here.
    this.target = target;

    // Each lookup needs the id under source and a view of the named class. Otherwise it throws,
    // naming the field in the message.
    target.DKtitleTabButton1 = Utils.findRequiredViewAsType(source, R.id.titleTabButton, "field 'DKtitleTabButton1'", DKTitleTabButton.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_star_home_search, "field 'ivSearch'", Button.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_star_home_more, "field 'ivMore'", Button.class);
    // The field name does not follow the id here: DKDefaultControl1 comes from ViewforButtons.
    target.DKDefaultControl1 = Utils.findRequiredViewAsType(source, R.id.ViewforButtons, "field 'DKDefaultControl1'", DKDefaultControl.class);
    target.DKAcousticList1 = Utils.findRequiredViewAsType(source, R.id.DKAcousticList1, "field 'DKAcousticList1'", DKAcousticList.class);
    target.SearchLine = Utils.findRequiredViewAsType(source, R.id.SearchLine, "field 'SearchLine'", LinearLayout.class);
    target.SearchEdit = Utils.findRequiredViewAsType(source, R.id.SearchEdit, "field 'SearchEdit'", EditText.class);
    target.SearchImg = Utils.findRequiredViewAsType(source, R.id.SearchImg, "field 'SearchImg'", ImageView.class);
    target.SearchText = Utils.findRequiredViewAsType(source, R.id.SearchText, "field 'SearchText'", TextView.class);
    target.MainSrollView = Utils.findRequiredViewAsType(source, R.id.MainSrollView, "field 'MainSrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DKMain3Fragment target = this.target;
    // A second unbind throws rather than clearing the fields of a fragment that may have been
    // bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields means this object no longer holds the
    // fragment.
    this.target = null;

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
  }
}
