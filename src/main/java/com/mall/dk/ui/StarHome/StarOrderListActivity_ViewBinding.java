/*
 * Looks up this activity's two bound views in the layout and assigns them to its fields, and
 * clears them again on unbind.
 */
package com.mall.dk.ui.StarHome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;
import com.mall.dk.widget.recyclerviewsnap.TitleTabButton;

public class StarOrderListActivity_ViewBinding implements Unbinder {
  private StarOrderListActivity target;

  /**
   * Uses the window's decor view as the root, so the layout must already be set before this runs.
   */
  @UiThread
  public StarOrderListActivity_ViewBinding(StarOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StarOrderListActivity_ViewBinding(StarOrderListActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the view is missing or of another type.
    target.titleTabButton1 = Utils.findRequiredViewAsType(source, R.id.titleTabButton, "field 'titleTabButton1'", TitleTabButton.class);
    target.line_orderlist1 = Utils.findRequiredViewAsType(source, R.id.line_orderlist, "field 'line_orderlist1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarOrderListActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTabButton1 = null;
    target.line_orderlist1 = null;
  }
}
