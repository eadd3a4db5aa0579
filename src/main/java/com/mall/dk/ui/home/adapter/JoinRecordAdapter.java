/*
 * Lists the users who joined a round. Each DealDetail row shows a circle-cropped avatar, a display
 * name, the deal time and a formatted join count. Taps on the check text or the avatar go to the
 * shared ViewCall with the tapped view and row position, and the caller decides what happens.
 */
package com.mall.dk.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.glide.integration.okhttp3.GlideApp;
import com.mall.dk.R;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.bean.DealDetail;
import com.mall.dk.ui.base.BaseAdapter;
import com.mall.dk.ui.base.BaseHolder;
import com.mall.dk.utils.GlideCircleTransform;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.OverlayImageView;

import java.util.ArrayList;

public class JoinRecordAdapter extends BaseAdapter<DealDetail, JoinRecordAdapter.JoinRecordHolder> {

    private final ViewCall call;

    public JoinRecordAdapter(ArrayList<DealDetail> datas, ViewCall call) {
        super(datas);
        this.call = call;
    }

    @Override
    public JoinRecordAdapter.JoinRecordHolder getViewHolder(Context context, int viewType) {
        // Unlike the bid and category rows, this row is inflated without a parent and gets no
        // explicit layout params.
        View view = View.inflate(context, R.layout.item_join_record, null);
        JoinRecordAdapter.JoinRecordHolder holder = new JoinRecordAdapter.JoinRecordHolder(view);
        holder.setIsRecyclable(true);
        return holder;
    }

    @Override
    public void handleData(JoinRecordAdapter.JoinRecordHolder holder, DealDetail bean, int position) {
        try {
            // GlideCircleTransform crops the avatar. The memory cache is skipped, and only the
            // transformed result is kept on disk. Any exception is printed, so the text fields are
            // still set.
            GlideApp.with(holder.iv).load(UIUtils.formatImageUrl(bean.getUserAvatar())).placeholder(R.mipmap.icon_not_login_default_avatar).transform(new GlideCircleTransform()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String userNickName = bean.getUserNickName();
        // An empty nickname falls back to the masked username.
        userNickName = StringUtil.isEmpty(userNickName) ? StringUtil.getHintPhoneNum(bean.getUsername()) : userNickName;
        holder.tvName.setText(userNickName);
        holder.tvDate.setText(bean.getDealtime());
        // The join quantity is inserted into the txt_join_records format string.
        holder.tvNums.setText(String.format(getString(R.string.txt_join_records), bean.getQty()));
    }

    class JoinRecordHolder extends BaseHolder {

        @BindView(R.id.item_iv_join_record)
        OverlayImageView iv;
        @BindView(R.id.item_tv_join_record_name)
        TextView tvName;
        @BindView(R.id.item_tv_join_record_date)
        TextView tvDate;
        @BindView(R.id.item_tv_join_record_nums)
        TextView tvNums;
        @BindView(R.id.item_tv_join_record_check)
        TextView tvCheck;

        public JoinRecordHolder(View view) {
            super(view);
            RxUtils.setClick(tvCheck, v -> {
                if (call != null) call.handleMessageUpdateUI(tvCheck, getAdapterPosition());
            });
            // Both listeners share one callback, which tells the two actions apart by the view
            // argument. If the callback is null, both taps are ignored.
            RxUtils.setClick(iv, v -> {
                if (call != null) call.handleMessageUpdateUI(iv, getAdapterPosition());
            });
        }
    }
}
