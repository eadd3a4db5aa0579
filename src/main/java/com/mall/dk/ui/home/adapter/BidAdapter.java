/*
 * Shows a list of finished bid rounds. BaseAdapter hands each DealDetail to handleData, which
 * loads the product image with Glide and fills the title, counts, lucky number, winner and
 * announce time. Each holder's check text opens JoinUserQueryActivity for its row. It reads the
 * item from the adapter's list at click time, not at bind time.
 */
package com.mall.dk.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.glide.integration.okhttp3.GlideApp;
import com.mall.dk.R;
import com.mall.dk.mvp.bean.DealDetail;
import com.mall.dk.ui.base.BaseAdapter;
import com.mall.dk.ui.base.BaseHolder;
import com.mall.dk.ui.home.JoinUserQueryActivity;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.OverlayImageView;

import java.util.ArrayList;

public class BidAdapter extends BaseAdapter<DealDetail, BidAdapter.BidHolder> {

    public BidAdapter(ArrayList<DealDetail> list) {
        super(list);
    }

    @Override
    public BidAdapter.BidHolder getViewHolder(Context context, int viewType) {

        // The row is inflated with no parent, so it gets explicit RecyclerView layout params: full
        // width, with height wrapping its content.
        View view = View.inflate(context, R.layout.item_bid, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
        BidAdapter.BidHolder holder = new BidAdapter.BidHolder(view);
        // Holders are marked not recyclable, so RecyclerView does not reuse one row's holder for
        // another position.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void handleData(BidAdapter.BidHolder holder, DealDetail bean, int position) {

        // Image errors are caught and printed, so the text fields below are still filled.
        try {
            GlideApp.with(holder.iv).load(UIUtils.formatImageUrl(bean.getImgurl(), R.color.c_gray_3)).centerInside().placeholder(R.color.c_gray_2).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The formatted period goes in square brackets, directly followed by the title.
        holder.itTitle.setText("[" + String.format(getString(R.string.txt_periods), bean.getPeriod()) + "]" + bean.getTitle());
        holder.itNum.setText(getString(R.string.txt_bid_ammount) + ": " + bean.getQty() + getString(R.string.txt_people_count));
        int length = 0;
        // Keeps the whole-number part of the price. For "12.50" the dot is at index 2, giving
        // "12". "100" has no dot (index -1), so the full length 3 keeps "100". ".5" gives index 0,
        // which also falls back to the whole string. A null price shows the quantity instead.
        if (bean.getPrice() != null) length = bean.getPrice().indexOf(".");
        if (length <= 0 && bean.getPrice() != null) length = bean.getPrice().length();
        String s = bean.getPrice() != null ? bean.getPrice().substring(0, length) : "" + bean.getQty();
        holder.itTotalNum.setText(getString(R.string.txt_bid_total) + ":  " + s + getString(R.string.txt_people_count));
        holder.itLotteryNum.setText(getString(R.string.txt_luck_num) + ":  " + bean.getLottery_number_real());
        String userNickName = bean.getDeal_userNickName();
        // When the nickname is empty, the masked username is shown instead.
        userNickName = StringUtil.isEmpty(userNickName) ? StringUtil.getHintPhoneNum(bean.getDeal_username()) : userNickName;
        holder.itUser.setText(getString(R.string.txt_get_user) + ":  " + userNickName);
        holder.itDate.setText(getString(R.string.txt_announce_time) + " " + bean.getDeal_dealtime());
    }

    class BidHolder extends BaseHolder {
        @BindView(R.id.item_iv_bid)
        OverlayImageView iv;
        @BindView(R.id.item_iv_winprize)
        ImageView ivWin;
        @BindView(R.id.item_tv_bid_title)
        TextView itTitle;
        @BindView(R.id.item_tv_bid_join_num)
        TextView itTotalNum;
        @BindView(R.id.item_tv_bid_check)
        TextView itCheck;
        @BindView(R.id.item_tv_bid_num)
        TextView itNum;
        @BindView(R.id.item_tv_bid_lottery_num)
        TextView itLotteryNum;
        @BindView(R.id.item_tv_bid_lottery_user)
        TextView itUser;
        @BindView(R.id.item_tv_bid_lottery_date)
        TextView itDate;

        public BidHolder(View view) {
            super(view);
            // The listener is registered in the constructor, which relies on super(view) having
            // already bound itCheck.
            RxUtils.setClick(itCheck, v -> {
                int position = getAdapterPosition();
                // NO_POSITION means the holder is detached or its position is pending, so the
                // click is dropped.
                if (position == RecyclerView.NO_POSITION) return;
                DealDetail bean = getDatas().get(position);
                String url = bean.getImgurl();
                // Passes the image url, purchase index range, title, product id and period as
                // extras to the query screen.
                itCheck.getContext().startActivity(new Intent(view.getContext(), JoinUserQueryActivity.class).putExtra("url", url).putExtra("start", bean.getBuy_index_begin()).putExtra("end", bean.getBuy_index_end()).putExtra("title", bean.getTitle()).putExtra("productId", bean.getProductId()).putExtra("period", bean.getPeriod()));
            });
        }
    }
}
