/*
 * Fills card rows of a RecyclerView from a list of DealData records by overriding the
 * getViewHolder and handleData hooks of BaseAdapter. Each card shows the period, the value of
 * getLottery_number_real, a display name, the user id, a count with a suffix, the deal time and a
 * circle-cropped avatar loaded through Glide. Taps on a card go to the ViewCall given to the
 * constructor, along with the card's current adapter position.
 */
package com.mall.dk.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.glide.integration.okhttp3.GlideApp;
import com.mall.dk.R;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.bean.DealData;
import com.mall.dk.ui.base.BaseAdapter;
import com.mall.dk.ui.base.BaseHolder;
import com.mall.dk.utils.GlideCircleTransform;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.utils.UIUtils;

import java.util.ArrayList;

public class PastAdapter extends BaseAdapter<DealData, PastAdapter.PastHolder> {
    /**
     * Receives row taps. When it is null, taps are simply ignored.
     */
    private final ViewCall call;

    public PastAdapter(ArrayList<DealData> dataList, ViewCall call) {
        super(dataList);
        this.call = call;
    }

    @Override
    public PastHolder getViewHolder(Context context, int viewType) {
        View view = View.inflate(context, R.layout.item_past_deal, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so cards span the list width and wrap their
        // content. Inflating with a null parent leaves the root view without layout params, so
        // they are built here, with a dp10 margin on the left, right and top.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, -2);
        params.leftMargin = getDimen(R.dimen.dp10);
        params.rightMargin = getDimen(R.dimen.dp10);
        params.topMargin = getDimen(R.dimen.dp10);
        view.setLayoutParams(params);
        PastHolder holder = new PastHolder(view);
        holder.setIsRecyclable(true);
        return holder;
    }

    @Override
    public void handleData(PastHolder holder, DealData data, int position) {

        // txt_periods is a format string, and the record's period fills its placeholder.
        holder.tvPerod.setText(String.format(getString(R.string.txt_periods), data.getPeriod()));
        holder.num.setText("" + data.getLottery_number_real());
        String hintPhoneNum;
        String username = data.getUserNickName();
        // A nickname wins whenever StringUtil.isEmpty rejects nothing. Otherwise the shown name is
        // whatever StringUtil.getHintPhoneNum returns for the username.
        if (StringUtil.isEmpty(username)) {
            hintPhoneNum = StringUtil.getHintPhoneNum(data.getUsername());
        } else {
            hintPhoneNum = username;
        }

        holder.username.setText(hintPhoneNum);
        holder.tvId.setText(String.valueOf(data.getUserId()));
        // The number and the txt_people_count text are joined with no separator.
        holder.nums.setText(data.getBuy_Total() + getString(R.string.txt_people_count));
        holder.datetime.setText(data.getDealtime());
        // Exceptions thrown while the Glide request is built are caught and logged. The text
        // fields set above stay filled even if the avatar cannot load.
        try {
            // The placeholder shows until the image arrives. RESOURCE caches the transformed
            // circular bitmap on disk, and skipMemoryCache keeps it out of the memory cache.
            GlideApp.with(holder.iv).load(UIUtils.formatImageUrl(data.getUserAvatar()))
                    .placeholder(R.mipmap.icon_not_login_default_avatar)
                    .transform(new GlideCircleTransform())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(holder.iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Inner, non-static class, so the click handler can read the outer adapter's call field. Its
     * view fields are assigned by PastAdapter$PastHolder_ViewBinding.
     */
    class PastHolder extends BaseHolder {
        @BindView(R.id.item_iv_past_prize)
        ImageView iv;
        @BindView(R.id.item_tv_past_perod)
        TextView tvPerod;
        @BindView(R.id.item_tv_past_lottery_number)
        TextView num;
        @BindView(R.id.item_tv_past_lottery_username)
        TextView username;
        @BindView(R.id.item_tv_past_lottery_uinque_id)
        TextView tvId;
        @BindView(R.id.item_tv_past_join_nums)
        TextView nums;
        @BindView(R.id.item_tv_past_deal_date)
        TextView datetime;


        public PastHolder(final View itemView) {
            super(itemView);
            // The position is read when the tap happens, not at construction, so a reused holder
            // reports its current row. During layout changes it can be RecyclerView.NO_POSITION
            // (-1), and that value is passed on as is.
            RxUtils.setClick(itemView, o -> {
                if (call != null) {
                    call.handleMessageUpdateUI(itemView, getAdapterPosition());
                }
            });
        }
    }
}
