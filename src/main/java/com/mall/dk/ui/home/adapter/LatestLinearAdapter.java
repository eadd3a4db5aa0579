/*
 * Shows DealData rows by inflating the deal row layout once per item and adding it straight into a
 * LinearLayout, binding each row as it is created. updateList appends and insertList prepends,
 * which keeps datas and the layout's children in the same order. Both methods, like addFooter and
 * removeFooter, set the layout's height by hand from the fixed row height dp119 and the footer
 * height dp45. A row in state 2 with seconds left runs a countdown and then shows the draw result;
 * other rows show the result at once.
 */
package com.mall.dk.ui.home.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.glide.integration.okhttp3.GlideApp;
import com.mall.dk.R;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.bean.DealData;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.MillisTimeView;
import com.mall.dk.widget.OverlayImageView;
import com.mall.dk.widget.simplifyspan.SimplifySpanBuild;
import com.mall.dk.widget.simplifyspan.unit.SpecialTextUnit;

import java.util.ArrayList;

/**
 * 容器里面嵌套Linear代替RecycleView
 */

public class LatestLinearAdapter {
    private LinearLayout lin;
    /**
     * The same list object the caller passed in; the adapter appends and prepends to it, so the
     * caller sees those changes.
     */
    private ArrayList<DealData> datas;
    private ViewCall call;
    private final int txtColorRes;
    private View footerView;
    /**
     * Pixel height given to every row. The container height is the row count times dp119, plus
     * dp45 while the footer is shown; for example, 4 rows with the footer give 4 × dp119 + dp45.
     */
    private final int dp119;
    private final int dp45;

    public LatestLinearAdapter(LinearLayout lin, ArrayList<DealData> datas, ViewCall call) {
        this.lin = lin;
        this.datas = datas;
        this.call = call;
        this.txtColorRes = lin.getResources().getColor(R.color.c_red_1);
        dp119 = lin.getResources().getDimensionPixelSize(R.dimen.dp119);
        dp45 = lin.getResources().getDimensionPixelSize(R.dimen.dp45);
    }

    /**
     * Unchecked cast to whatever type the caller assigns, so a wrong type fails with
     * ClassCastException at the assignment.
     */
    private <T> T findView(int id, View target) {
        return (T) target.findViewById(id);
    }

    private View createItem(final DealData data, final int position) {
        View item = View.inflate(lin.getContext(), R.layout.item_latest_deals, null);
        // A fixed row height, rather than wrap content, keeps the hand-computed height sum in
        // updateList and insertList equal to the real rows.
        item.setLayoutParams(new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp119)));
        final TextView tvDate = findView(R.id.item_tv_dealdate, item);
        final OverlayImageView itemIvLd = findView(R.id.item_iv_ld, item);
        TextView itemTvLdTitle = findView(R.id.item_tv_ld_title, item);
        final TextView itemTvLuckyuser = findView(R.id.item_tv_ld_lucky_user, item);
        final TextView itemTvLuckynum = findView(R.id.item_tv_ld_luckynum, item);
        final TextView itemTvnum = findView(R.id.item_tv_ld_num, item);
        final MillisTimeView itemPeriod = findView(R.id.item_tv_ld_period_name, item);

        // The index is looked up at click time with indexOf, so rows created before an insertList
        // report their shifted position; indexOf returns the first equal item.
        RxUtils.setClick(item, o -> {
            if (call != null)
                call.handleMessageUpdateUI(item, datas.indexOf(data));
        });
        if (data.getImgurl() != null) {
            try {
                // Image errors are printed and ignored, so the row still gets its text.
                GlideApp.with(itemIvLd).load(UIUtils.formatImageUrl(data.getImgurl(), R.color.c_gray_3)).centerInside().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(itemIvLd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        itemTvLdTitle.setText("[" + String.format(lin.getResources().getString(R.string.txt_periods), data.getPeriod()) + "]" + data.getTitle());
        tvDate.setText(lin.getResources().getString(R.string.txt_deal_date) + ":" + data.getDealtime());
        itemPeriod.setVisibility(View.GONE);
        // Unlike the RecyclerView adapter, the countdown always starts from the full
        // getReciprocalSecond and records now as the start time; zero or negative seconds skip it.
        if (data.getState() == 2 && data.getReciprocalSecond() > 0) {
            itemPeriod.setVisibility(View.VISIBLE);
            itemPeriod.setText("");
            itemTvLuckyuser.setVisibility(View.GONE);
            itemTvLuckynum.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the date's space in the row while the countdown
            // runs.
            tvDate.setVisibility(View.INVISIBLE);
            itemTvnum.setText(lin.getResources().getString(R.string.txt_announce_now));
            data.setCurrentTime(System.currentTimeMillis());
            itemPeriod.setGravity(Gravity.CENTER_VERTICAL);
            itemPeriod.setSelected(true);
            itemPeriod.start(data.getReciprocalSecond(), new MillisTimeView.CountFinishCall() {
                @Override
                public void onFinish() {
                    itemPeriod.setSelected(false);
                    itemPeriod.setText(R.string.tip_caculate_loading);
                    itemPeriod.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (itemPeriod == null)
                                return;
                            itemPeriod.removeCallbacks(this);
                            itemPeriod.setVisibility(View.GONE);
                            tvDate.setVisibility(View.VISIBLE);
                            setData(itemTvLuckyuser, data, itemTvLuckynum, itemTvnum);
                        }
                    }, 1500);
                }
            });
        } else {
            setData(itemTvLuckyuser, data, itemTvLuckynum, itemTvnum);
        }
        return item;
    }

    /**
     * Same result binding as the RecyclerView adapter: the buy total, the coloured lottery number
     * and the coloured winner name, with StringUtil.getHintPhoneNum of getUsername as the name
     * fallback. It also sets the state to 3, and does nothing if tvLuckyUser is null.
     */
    private void setData(TextView tvLuckyUser, DealData data, TextView luckyNum, TextView total) {
        if (tvLuckyUser != null) {
            total.setText(lin.getResources().getString(R.string.txt_current_buy_total) + data.getLottery_Buy_Total() + lin.getResources().getString(R.string.txt_people_count));
            SimplifySpanBuild sb = new SimplifySpanBuild(luckyNum.getContext(), luckyNum);
            SpecialTextUnit unit = new SpecialTextUnit(data.getLottery_number() + "").setSpecialTextColor(txtColorRes);
            sb.appendNormalText(lin.getResources().getString(R.string.txt_lottery_number) + ":  ").appendSpecialUnit(unit);
            luckyNum.setText(sb.build());
            luckyNum.setVisibility(View.VISIBLE);
            data.setState(3);
            String userName = data.getUserNickName();
            if (StringUtil.isEmpty(userName))
                userName = StringUtil.getHintPhoneNum(data.getUsername());
            SimplifySpanBuild sb1 = new SimplifySpanBuild(tvLuckyUser.getContext(), tvLuckyUser);
            SpecialTextUnit unit1 = new SpecialTextUnit(userName).setSpecialTextColor(txtColorRes);
            sb1.appendNormalText(lin.getResources().getString(R.string.txt_lottory_user)).appendSpecialUnit(unit1);
            tvLuckyUser.setText(sb1.build());
            tvLuckyUser.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Appends one row per item in order, then adds the items to datas and recomputes the height
     * from the new total. For example, 3 rows plus 2 new ones with no footer give 5 × dp119.
     */
    public void updateList(ArrayList<DealData> newData) {
        int size = newData.size();
        for (int i = 0; i < size; i++) {
            View item = createItem(newData.get(i), i);
            lin.addView(item);
        }
        datas.addAll(newData);
        ViewGroup.LayoutParams params = lin.getLayoutParams();
        params.height = datas.size() * dp119 + (isAddFooter ? dp45 : 0);
    }

    public void insertList(ArrayList<DealData> newData) {
        // Walks backwards while adding at index 0 so the new rows end up in list order: for [A,
        // B], B goes in first and then A before it, giving A, B, then the old rows.
        for (int i = newData.size() - 1; i >= 0; i--) {
            View item = createItem(newData.get(i), i);
            lin.addView(item, 0);
        }
        datas.addAll(0, newData);
        ViewGroup.LayoutParams params = lin.getLayoutParams();
        params.height = datas.size() * dp119 + (isAddFooter ? dp45 : 0);
    }

    /**
     * True while the footer is in the layout; the height formulas read it to add dp45.
     */
    private boolean isAddFooter;

    /**
     * The footer view is inflated once and reused; the isAddFooter flag stops it being added twice
     * or the height growing twice.
     */
    public void addFooter() {
        if (footerView == null) {
            footerView = View.inflate(lin.getContext(), R.layout.layout_loading_footer, null);
            footerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp45));
        }
        if (!isAddFooter) {
            isAddFooter = true;
            lin.addView(footerView);
            lin.getLayoutParams().height += dp45;
        }
    }

    /**
     * removeView runs whenever a footer exists, but the height shrinks only while the flag is set,
     * so repeated calls take dp45 off once.
     */
    public void removeFooter() {
        if (footerView != null) {
            lin.removeView(footerView);
            if (isAddFooter) {
                isAddFooter = false;
                lin.getLayoutParams().height -= dp45;
            }
        }
    }


}
