/*
 * Connects the five AddAddressActivity form views, the name, phone and detail inputs, the region
 * label and the select button, to their layout ids. unbind nulls them all. The one-argument
 * constructor binds against the window's decor view and must run after the content view is set,
 * otherwise the required views are not found.
 */
package com.mall.dk.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // Uses the whole window as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
    this.target = target;

    // Every lookup is required, so a layout missing one of these ids fails here instead of leaving
    // a null field.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_delivery_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_delivery_phone, "field 'etPhone'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_add_address, "field 'tvAddress'", TextView.class);
    target.btnAddress = Utils.findRequiredViewAsType(source, R.id.btn_select_address, "field 'btnAddress'", Button.class);
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_delivery_detail, "field 'etDetail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    // A binding can be cleared only once; reusing it throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbinding.
    target.etName = null;
    target.etPhone = null;
    target.tvAddress = null;
    target.btnAddress = null;
    target.etDetail = null;
  }
}
