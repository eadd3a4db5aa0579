/*
 * Lists the records behind a lottery result. A null item stands for the header row, which shows
 * the lottery id and the formula that produced it. Every other item shows its user, deal time and
 * zero-padded time value. The holder type created by getMultiViewHolder must match the cast in
 * handleData: type 1 for the null header item and type 2 for records, or the cast fails.
 */
package com.mall.dk.ui.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.mall.dk.R;
import com.mall.dk.callback.MultiItemTypeSupport;
import com.mall.dk.mvp.bean.DealDetail;
import com.mall.dk.ui.base.BaseHolder;
import com.mall.dk.ui.base.MultiItemAdapter;
import com.mall.dk.utils.StringUtil;

import java.util.ArrayList;

public class CaculateAdapter extends MultiItemAdapter<DealDetail> {

    public CaculateAdapter(int productId, String lotteryId, int perod, int total, ArrayList<DealDetail> datas, long totalTime, MultiItemTypeSupport<DealDetail> support) {
        super(datas, support);
        this.productId = productId;
        this.lotteryId = lotteryId;
        this.perod = perod;
        this.total = total;
        this.totalTime = totalTime;
    }

    /**
     * totalTime and total are the operands of the header formula, and lotteryId is shown as its
     * result.
     */
    private final long totalTime;
    private final String lotteryId;
    private final int productId;
    private final int total;
    private final int perod;

    @Override
    public void handleData(BaseHolder holder, DealDetail bean, int position) {
        if (bean == null) {
            CaculateHeadHolder caculateHeadHolder = (CaculateHeadHolder) holder;
            caculateHeadHolder.setIsRecyclable(true);
            caculateHeadHolder.tvNum.setText(lotteryId);
            // %% prints a literal percent sign. With totalTime 123456, total 100 and lotteryId
            // "1000057", the line reads "=123456%100 + 1000001 = 1000057" after the leading
            // spaces.
            caculateHeadHolder.tvFun.setText(String.format("      =%d%%%d + 1000001 = %s", totalTime, total, lotteryId));
        } else {
            CaculateHolder caculateHolder = (CaculateHolder) holder;
            caculateHolder.setIsRecyclable(true);
            caculateHolder.tvDate.setText(bean.getDealtime());
            String time = String.valueOf(bean.getTime_cala());
            while (time.length() < 9) time = String.format("0%s", time);
            caculateHolder.tvData.setText(time);
            // When no nickname is set, the username is trimmed before it is masked.
            caculateHolder.tvUser.setText(StringUtil.isEmpty(bean.getUserNickName()) ? StringUtil.getHintPhoneNum(bean.getUsername().trim()) : bean.getUserNickName());
        }

    }

    @Override
    public BaseHolder getMultiViewHolder(int type, View view, RecyclerView.LayoutParams params) {
        BaseHolder holder = null;
        switch (type) {
            case 1:
                holder = new CaculateHeadHolder(view);
                break;
            case 2:
                holder = new CaculateHolder(view);
                break;
        }
        // Any type other than 1 or 2 returns null.
        return holder;
    }

    class CaculateHeadHolder extends BaseHolder {

        @BindView(R.id.tv_caculate_lottery_number)
        TextView tvNum;
        @BindView(R.id.tv_caculate_fun)
        TextView tvFun;

        public CaculateHeadHolder(View view) {
            super(view);
        }
    }

    class CaculateHolder extends BaseHolder {

        @BindView(R.id.item_tv_caculate_user)
        TextView tvUser;
        @BindView(R.id.item_tv_caculate_date)
        TextView tvDate;
        @BindView(R.id.item_tv_caculate_switch_data)
        TextView tvData;

        public CaculateHolder(View view) {
            super(view);
        }
    }
}
