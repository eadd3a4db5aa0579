/*
 * Looks up six views of the star home screen inside the given source view by id, checks each
 * against its expected class, and stores them in the fragment's fields. unbind later sets those
 * same fields back to null and drops the fragment reference. The constructor needs a source view
 * that already holds the inflated layout.
 */
package com.mall.dk.ui.StarHome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;
import com.mall.dk.widget.recyclerviewsnap.ActionPageView;
import com.mall.dk.widget.recyclerviewsnap.PageIndicatorView;
import com.mall.dk.widget.recyclerviewsnap.StarHomeRecyclerViewPager;
import com.mall.dk.widget.recyclerviewsnap.TitleVButton;

public class StarMainFragment_ViewBinding implements Unbinder {
  private StarMainFragment target;

  @UiThread
  public StarMainFragment_ViewBinding(StarMainFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws, naming the field, when an id is missing, so the layout
    // must contain all six ids.
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_star_home_search, "field 'ivSearch'", Button.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_star_home_more, "field 'ivMore'", Button.class);
    target.StarHomeRecyclerViewPager1 = Utils.findRequiredViewAsType(source, R.id.star_pager_home_banner, "field 'StarHomeRecyclerViewPager1'", StarHomeRecyclerViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.star_indicator_home_banner, "field 'indicator'", PageIndicatorView.class);
    target.TitleVButton1 = Utils.findRequiredViewAsType(source, R.id.TitleVButton1, "field 'TitleVButton1'", TitleVButton.class);
    target.ActionPageView1 = Utils.findRequiredViewAsType(source, R.id.ActionPageView1, "field 'ActionPageView1'", ActionPageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarMainFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearch = null;
    target.ivMore = null;
    target.StarHomeRecyclerViewPager1 = null;
    target.indicator = null;
    target.TitleVButton1 = null;
    target.ActionPageView1 = null;
  }
}
