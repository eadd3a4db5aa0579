/*
 * Shows DealData rows in a RecyclerView, each with an image, a period-tagged title, the deal time
 * and either a live countdown or the draw result. handleData chooses between the two from the
 * item's state, its stored start time and its remaining seconds. When the countdown ends, setData
 * fills in the result and moves the item to state 3, so later binds show the result directly.
 * onViewRecycled writes countdown progress back into the item. A click on a row reports its view
 * and position to the ViewCall.
 */
package com.mall.dk.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.glide.integration.okhttp3.GlideApp;
import com.mall.dk.R;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.bean.DealData;
import com.mall.dk.ui.base.BaseAdapter;
import com.mall.dk.ui.base.BaseHolder;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.MillisTimeView;
import com.mall.dk.widget.OverlayImageView;
import com.mall.dk.widget.simplifyspan.SimplifySpanBuild;
import com.mall.dk.widget.simplifyspan.unit.SpecialTextUnit;

import java.util.ArrayList;

public class LatestDealAdapter extends BaseAdapter<DealData, LatestDealAdapter.DealHolder> {
    private final RecyclerView rv;
    private final ViewCall call;
    /**
     * Holds the resolved colour value from c_red_1, not a resource id; it colours the lottery
     * number and the winner name.
     */
    private final int txtColorRes;

    public LatestDealAdapter(RecyclerView rv, ArrayList<DealData> datas, ViewCall call) {
        super(datas);
        this.rv = rv;
        this.call = call;
        txtColorRes = getColor(R.color.c_red_1);
    }

    @Override
    public DealHolder getViewHolder(Context parent, int viewType) {
        View item = View.inflate(parent, R.layout.item_latest_deals, null);
        // The row is inflated without a parent and so has no layout params; these make it fill the
        // list width and wrap its content height.
        item.setLayoutParams(new RecyclerView.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
        DealHolder holder = new DealHolder(item);
        // Each holder is kept out of RecyclerView's reuse pool, so a countdown started on its
        // MillisTimeView is not handed to a row for another item.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void handleData(final DealHolder holder, final DealData data, int position) {
        if (data.getImgurl() != null) {
            try {
                // A failed image load is printed and skipped, so the text fields below still get
                // bound. Images bypass the memory cache and are cached on disk as decoded
                // resources.
                GlideApp.with(holder.itemIvLd).load(UIUtils.formatImageUrl(data.getImgurl(), R.color.c_gray_3)).centerInside().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.itemIvLd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder.itemTvLdTitle.setText("[" + String.format(getString(R.string.txt_periods), data.getPeriod()) + "]" + data.getTitle());
        holder.tvDate.setText(getString(R.string.txt_deal_date) + ":" + data.getDealtime());
        // Hidden by default; only the countdown branch below shows it, so a row for a finished
        // deal never keeps a timer.
        holder.itemPeriod.setVisibility(View.GONE);
        // The countdown shows for state 2 when no start time is recorded yet. It also shows when
        // fewer whole seconds than getReciprocalSecond have passed since the recorded time.
        // Example: recorded 10000 ms ago with 30 stored gives 10 < 30, so it shows and continues
        // with the 20 seconds left.
        if (data.getState() == 2 && data.getCurrentTime() == 0
                || (data.getState() == 2 && data.getCurrentTime() > 0 &&
                ((System.currentTimeMillis() - data.getCurrentTime()) / 1000) < data.getReciprocalSecond())
                ) {
            holder.itemPeriod.setVisibility(View.VISIBLE);
            holder.itemPeriod.setText("");
            holder.itemTvLuckyuser.setText("");
            holder.itemTvLuckynum.setVisibility(View.GONE);
            holder.tvDate.setVisibility(View.GONE);
            holder.itemTvnum.setText(getString(R.string.txt_announce_now));
            // Records the start time that the elapsed-seconds test above reads on the next bind.
            // An earlier recorded time is kept, so the countdown resumes with the seconds left.
            int remaining = data.getReciprocalSecond();
            if (data.getCurrentTime() == 0)
                data.setCurrentTime(System.currentTimeMillis());
            else
                remaining -= (int) ((System.currentTimeMillis() - data.getCurrentTime()) / 1000);
            holder.itemPeriod.setGravity(Gravity.CENTER_VERTICAL);
            holder.itemPeriod.setSelected(true);
            // remaining is in whole seconds. When it runs out, the view shows the calculating
            // text, and 1500 ms later the timer is hidden and the result is shown.
            holder.itemPeriod.start(remaining, new MillisTimeView.CountFinishCall() {
                @Override
                public void onFinish() {
                    holder.itemPeriod.setSelected(false);
                    holder.itemPeriod.setText(R.string.tip_caculate_loading);
                    holder.itemPeriod.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the update if the holder's view field was cleared before the
                            // delayed run.
                            if (holder == null || holder.itemPeriod == null)
                                return;
                            // Drops any other queued copy of this runnable on the same view.
                            holder.itemPeriod.removeCallbacks(this);
                            holder.itemPeriod.setVisibility(View.GONE);
                            holder.tvDate.setVisibility(View.VISIBLE);
                            // setData moves the item to state 3, so a later bind skips the
                            // countdown.
                            setData(holder.itemTvLuckyuser, data, holder.itemTvLuckynum, holder.itemTvnum);
                        }
                    }, 1500);
                }
            });
        } else {
            // Any state other than 2, or a state 2 item whose countdown has already elapsed, shows
            // the result at once.
            setData(holder.itemTvLuckyuser, data, holder.itemTvLuckynum, holder.itemTvnum);
        }
    }

    class DealHolder extends BaseHolder {
        @BindView(R.id.item_tv_dealdate)
        TextView tvDate;
        @BindView(R.id.item_iv_ld)
        OverlayImageView itemIvLd;
        @BindView(R.id.item_tv_ld_title)
        TextView itemTvLdTitle;
        @BindView(R.id.item_tv_ld_lucky_user)
        TextView itemTvLuckyuser;
        @BindView(R.id.item_tv_ld_luckynum)
        TextView itemTvLuckynum;
        @BindView(R.id.item_tv_ld_num)
        TextView itemTvnum;
        @BindView(R.id.item_tv_ld_period_name)
        MillisTimeView itemPeriod;

        public DealHolder(View root) {
            super(root);
            // The position is read at click time, so it follows inserts and removals made after
            // the holder was created; nothing happens when no ViewCall was given.
            RxUtils.setClick(root, o -> {
                if (call != null)
                    call.handleMessageUpdateUI(root, getAdapterPosition());
            });
        }

    }

    /**
     * Does nothing when tvLuckyUser is null. Otherwise it writes the buy total into total, the
     * coloured lottery number into luckyNum and the coloured winner name into tvLuckyUser, and
     * sets the item's state to 3. The name falls back to StringUtil.getHintPhoneNum of getUsername
     * when the nickname is empty.
     */
    private void setData(TextView tvLuckyUser, DealData data, TextView luckyNum, TextView total) {
        if (tvLuckyUser != null) {
            total.setText(getString(R.string.txt_current_buy_total) + data.getLottery_Buy_Total() + getString(R.string.txt_people_count));
            SimplifySpanBuild sb = new SimplifySpanBuild(luckyNum.getContext(), luckyNum);
            SpecialTextUnit unit = new SpecialTextUnit(data.getLottery_number() + "").setSpecialTextColor(txtColorRes);
            sb.appendNormalText(getString(R.string.txt_lottery_number) + ":  ").appendSpecialUnit(unit);
            luckyNum.setText(sb.build());
            luckyNum.setVisibility(View.VISIBLE);
            data.setState(3);
            String userName = data.getUserNickName();
            if (StringUtil.isEmpty(userName))
                userName = StringUtil.getHintPhoneNum(data.getUsername());
            SimplifySpanBuild sb1 = new SimplifySpanBuild(tvLuckyUser.getContext(), tvLuckyUser);
            SpecialTextUnit unit1 = new SpecialTextUnit(userName).setSpecialTextColor(txtColorRes);
            sb1.appendNormalText(getString(R.string.txt_lottory_user)).appendSpecialUnit(unit1);
            tvLuckyUser.setText(sb1.build());
            tvLuckyUser.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onViewRecycled(DealHolder holder) {
        super.onViewRecycled(holder);
        DealData data = getItemData(holder.getAdapterPosition());
        // Only a running countdown is saved. The timer is stopped, now becomes the start time, and
        // the view's getCurrentMillis value, cast to int, becomes the stored countdown length, so
        // the next bind's elapsed-seconds test counts from this moment.
        if (data.getState() == 2) {
            holder.itemPeriod.onDestory();
            data.setCurrentTime(System.currentTimeMillis());
            data.setReciprocalSecond((int) holder.itemPeriod.getCurrentMillis());
        }
    }
}
