/*
 * Binds ProductBean items into lottery rows in a RecyclerView. getViewHolder inflates a full-width
 * row, and handleData fills its image and five text lines from the bean's fields. LHolder only
 * carries the bound views and has no click handling.
 */
package com.mall.dk.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.glide.integration.okhttp3.GlideApp;
import com.mall.dk.R;
import com.mall.dk.mvp.bean.ProductBean;
import com.mall.dk.ui.base.BaseAdapter;
import com.mall.dk.ui.base.BaseHolder;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.OverlayImageView;

import java.util.ArrayList;

public class LotteryAdapter extends BaseAdapter<ProductBean, LotteryAdapter.LHolder> {
    public LotteryAdapter(ArrayList<ProductBean> datas) {
        super(datas);
    }

    @Override
    public LHolder getViewHolder(Context parent, int vt) {
        View view = View.inflate(parent, R.layout.item_lottery, null);
        // The row is inflated with no parent, so these params give it full width and wrapped
        // height.
        view.setLayoutParams(new RecyclerView.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
        LHolder holder = new LHolder(view);
        // Each holder is kept out of RecyclerView's reuse pool.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void handleData(LHolder holder, ProductBean data, int index) {
        // A failed image load is printed and ignored. The gray placeholder shows while loading,
        // and images skip the memory cache but keep a disk copy of the decoded resource.
        try {
            GlideApp.with(holder.iv).load(UIUtils.formatImageUrl(data.getImgurl(), R.color.c_gray_3)).centerInside()
                    .placeholder(R.color.c_gray_2).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The title reads "[" + formatted period + "] " + title, with a space after the bracket,
        // unlike the deal adapters.
        holder.itTitle.setText("[" + String.format(getString(R.string.txt_periods), data.getPeriod()) + "] " + data.getTitle());
        holder.itTotal.setText(getString(R.string.txt_total_need) + ":  " + data.getTotal());
        holder.itJoinnum.setText(getString(R.string.txt_join_count) + ":  " + data.getBuy_Total());
        holder.itDealtime.setText(getString(R.string.txt_announce_time) + " " + data.getDealtime());
        holder.itNum.setText(getString(R.string.txt_luck_num) + ":  " + data.getLottery_number());

    }

    class LHolder extends BaseHolder {
        @BindView(R.id.item_iv_lottery)
        OverlayImageView iv;
        @BindView(R.id.item_tv_lottery_title)
        TextView itTitle;
        @BindView(R.id.item_tv_lottery_total)
        TextView itTotal;
        @BindView(R.id.item_tv_lottery_joinnum)
        TextView itJoinnum;
        @BindView(R.id.item_tv_lottery_dealtime)
        TextView itDealtime;
        @BindView(R.id.item_tv_lottery_num)
        TextView itNum;

        public LHolder(View root) {
            super(root);
        }

    }
}
