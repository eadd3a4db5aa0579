/*
 * Binds the avatar, name, date, count and check views of a JoinRecordAdapter row and nulls them on
 * unbind. unbind drops its reference to the holder first, so it may run only once.
 */
package com.mall.dk.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.dk.R;
import com.mall.dk.widget.OverlayImageView;

public class JoinRecordAdapter$JoinRecordHolder_ViewBinding implements Unbinder {
    private JoinRecordAdapter.JoinRecordHolder target;

    @UiThread
    public JoinRecordAdapter$JoinRecordHolder_ViewBinding(JoinRecordAdapter.JoinRecordHolder target,
                                                          View source) {
        this.target = target;

        // The avatar must be an OverlayImageView. Any other widget type at this id throws
        // IllegalStateException naming field 'iv'.
        target.iv = Utils.findRequiredViewAsType(source, R.id.item_iv_join_record, "field 'iv'", OverlayImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.item_tv_join_record_name, "field 'tvName'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.item_tv_join_record_date, "field 'tvDate'", TextView.class);
        target.tvNums = Utils.findRequiredViewAsType(source, R.id.item_tv_join_record_nums, "field 'tvNums'", TextView.class);
        target.tvCheck = Utils.findRequiredViewAsType(source, R.id.item_tv_join_record_check, "field 'tvCheck'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JoinRecordAdapter.JoinRecordHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
        target.tvName = null;
        target.tvDate = null;
        target.tvNums = null;
        target.tvCheck = null;
    }
}
