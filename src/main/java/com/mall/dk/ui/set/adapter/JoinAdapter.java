/*
 * Shows DealDetail records and fills each row in one of two layouts chosen by state. A state of 1
 * or less shows the buying views, the total taken from the price and the current quantity. Any
 * higher state shows the lottery number and the winner, both highlighted in a red read once in the
 * constructor. Taps on the row or on its buy text go to the optional ViewCall with the adapter
 * position.
 */
package com.mall.dk.ui.set.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.glide.integration.okhttp3.GlideApp;
import com.mall.dk.R;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.bean.DealDetail;
import com.mall.dk.ui.base.BaseAdapter;
import com.mall.dk.ui.base.BaseHolder;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.OverlayImageView;
import com.mall.dk.widget.simplifyspan.SimplifySpanBuild;
import com.mall.dk.widget.simplifyspan.unit.SpecialTextUnit;

import java.util.ArrayList;

public class JoinAdapter extends BaseAdapter<DealDetail, JoinAdapter.JoinHolder> {
    ViewCall viewCall;
    /**
     * Color value resolved once in the constructor and reused for every highlighted span rather
     * than looked up for each row.
     */
    private final int txtColorRes;

    public JoinAdapter(ArrayList<DealDetail> objBeans, ViewCall viewCall) {
        super(objBeans);
        this.viewCall = viewCall;
        txtColorRes = getColor(R.color.c_red_1);

    }

    @Override
    public JoinHolder getViewHolder(Context context, int viewType) {
        View view = View.inflate(context, R.layout.item_join_list, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
        JoinHolder joinHolder = new JoinHolder(view);
        joinHolder.setIsRecyclable(true);
        return joinHolder;
    }

    @Override
    public void handleData(JoinHolder holder, DealDetail data, int position) {
        if (data.getImgurl() != null) {
            // Exceptions thrown while setting up the Glide request are caught and printed, so one
            // bad row does not stop the rest of the binding.
            try {
                // The memory cache is skipped and only the transformed resource goes to disk, so
                // each bind reloads from disk or the network.
                GlideApp.with(holder.itemIvjoin)
                        .load(UIUtils.formatImageUrl(data.getImgurl(), R.color.c_gray_3))
                        .centerInside()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(holder.itemIvjoin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // txt_periods is a format string filled with the period number; the title follows after
        // one space.
        holder.itemTvjoinTitle.setText(String.format(getString(R.string.txt_periods), data.getPeriod()) + " " + data.getTitle());
        holder.tvDate.setText(getString(R.string.txt_buy_date) + ":" + data.getDealtime());
        // Both branches set the same visibility flags and texts, so a recycled holder never keeps
        // views from the other layout.
        if (data.getState() <= 1) {
            holder.itemTvto.setVisibility(View.VISIBLE);
            holder.itemTvbuyed.setVisibility(View.GONE);
            holder.itemTvbuying.setVisibility(View.VISIBLE);
            // Keeps the part before the first '.', so "120.00" gives "120". A price without a '.'
            // is shown whole.
            int dot = data.getPrice().indexOf(".");
            String str = dot < 0 ? data.getPrice() : data.getPrice().substring(0, dot);
            holder.itemTvnum.setText(getString(R.string.txt_total_man) + str + getString(R.string.txt_people_count));

            holder.itemTvLuckynum.setText(getString(R.string.txt_current_buy_total) + data.getQty() + getString(R.string.txt_people_count));
            // INVISIBLE rather than GONE keeps the winner line's space in the layout while hiding
            // it.
            holder.itemTvLuckyuser.setVisibility(View.INVISIBLE);

        } else {
            holder.itemTvbuyed.setVisibility(View.VISIBLE);
            holder.itemTvbuying.setVisibility(View.GONE);
            holder.itemTvto.setVisibility(View.GONE);
            holder.itemTvnum.setText(getString(R.string.txt_current_buy_total) + data.getQty() + getString(R.string.txt_people_count));

            // The span builder is tied to the target TextView, and build() returns text where only
            // the lottery number is colored.
            SimplifySpanBuild luckNum = new SimplifySpanBuild(holder.itemTvLuckynum.getContext(), holder.itemTvLuckynum);
            luckNum.appendNormalText(getString(R.string.txt_lottery_number) + ":  ")
                    .appendSpecialUnit(new SpecialTextUnit("" + data.getLottery_number_real()).setSpecialTextColor(txtColorRes));
            holder.itemTvLuckynum.setText(luckNum.build());

            holder.itemTvLuckyuser.setVisibility(View.VISIBLE);

            // An empty nickname falls back to the username passed through getHintPhoneNum.
            String nickName = data.getPrize_userNickName();
            if (StringUtil.isEmpty(nickName)) {
                nickName = StringUtil.getHintPhoneNum(data.getPrize_username());
            }
            SimplifySpanBuild luckUser = new SimplifySpanBuild(holder.itemTvLuckyuser.getContext(), holder.itemTvLuckyuser);
            luckUser.appendNormalText(getString(R.string.txt_lottory_user))
                    .appendSpecialUnit(new SpecialTextUnit(nickName).setSpecialTextColor(txtColorRes));
            holder.itemTvLuckyuser.setText(luckUser.build());

        }
    }

    /**
     * One row's views, assigned from the annotated ids by JoinAdapter$JoinHolder_ViewBinding.
     */
    class JoinHolder extends BaseHolder {

        @BindView(R.id.item_iv_joinld)
        OverlayImageView itemIvjoin;
        @BindView(R.id.item_tv_join_title)
        TextView itemTvjoinTitle;
        @BindView(R.id.item_tv_join_lucky_user)
        TextView itemTvLuckyuser;
        @BindView(R.id.item_tv_join_luckynum)
        TextView itemTvLuckynum;
        @BindView(R.id.item_tv_join_num)
        TextView itemTvnum;
        @BindView(R.id.item_tv_join_to_buy)
        TextView itemTvto;
        @BindView(R.id.item_tv_join_buyed)
        TextView itemTvbuyed;
        @BindView(R.id.item_tv_join_buying)
        TextView itemTvbuying;
        @BindView(R.id.item_tv_joindate)
        TextView tvDate;

        public JoinHolder(View itemView) {
            super(itemView);
            RxUtils.setClick(itemView, o -> {
                if (viewCall != null) {
                    viewCall.handleMessageUpdateUI(itemView, getAdapterPosition());
                }
            });
            // Tapping the buy text sends the row view, not the text view, so the callback gets the
            // same arguments as for a tap elsewhere on the row.
            RxUtils.setClick(itemTvto, o -> {
                if (viewCall != null) {
                    viewCall.handleMessageUpdateUI(itemView, getAdapterPosition());
                }
            });
        }
    }
}
