/*
 * Fills full-width product rows from ProductBean records. handleData loads the image, sets title
 * and total, then picks a description by state. State 1 or below shows the progress view and a
 * text line with period and percentage. State 2 or above hides the progress view and builds styled
 * text ending in a red display name. Taps store the current position as the tag of the itemJoin
 * view and hand that view to the ViewCall.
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
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.bean.ProductBean;
import com.mall.dk.ui.base.BaseAdapter;
import com.mall.dk.ui.base.BaseHolder;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.MillisTimeView;
import com.mall.dk.widget.OverlayImageView;
import com.mall.dk.widget.ProgressImageView;
import com.mall.dk.widget.simplifyspan.SimplifySpanBuild;
import com.mall.dk.widget.simplifyspan.unit.SpecialTextUnit;

import java.util.ArrayList;

public class ProductAdapter extends BaseAdapter<ProductBean, ProductAdapter.ProductHolder> {
    private final ViewCall call;

    public ProductAdapter(ArrayList<ProductBean> dataList, ViewCall call) {
        super(dataList);
        this.call = call;
    }

    @Override
    public ProductHolder getViewHolder(Context context, int viewType) {
        View view = View.inflate(context, R.layout.item_product, null);
        // Wrapping ViewGroup.LayoutParams(-1, -2) gives MATCH_PARENT width and WRAP_CONTENT height
        // with no margins. This is needed because the null-parent inflate leaves the root without
        // params.
        view.setLayoutParams(new RecyclerView.LayoutParams(new ViewGroup.LayoutParams(-1, -2)));
        ProductHolder holder = new ProductHolder(view);
        holder.setIsRecyclable(true);
        return holder;
    }

    @Override
    public void handleData(ProductHolder holder, ProductBean data, int position) {
        try {
            // formatImageUrl receives a color resource besides the URL. centerCrop fills the image
            // bounds, and dontAnimate shows the result without a transition.
            GlideApp.with(holder.iv).load(UIUtils.formatImageUrl(data.getImgurl(), R.color.c_gray_3))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA).dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(holder.iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Title and price are set before the state branch, so they are identical in both layouts.
        holder.itemTitle.setText(data.getTitle());
        holder.itemPrice.setText(getString(R.string.txt_total_need) + " " + data.getTotal());
        // States are split by range, so every int takes exactly one branch, negatives included.
        // Both branches set the countdown and progress visibility and the description. A recycled
        // row never keeps the other state's look.
        if (data.getState() <= 1) {
            holder.itemCount.setVisibility(View.GONE);
            holder.piv.setVisibility(View.VISIBLE);
            // Multiplying by 1.0f forces float division. For example, progress 30 of total 120
            // gives 0.25, which the line below shows as "25.0%".
            float rate = data.getProgress() * 1.0f / data.getTotal();
            holder.piv.setAnimProgress(false);
            holder.piv.setProgress(rate, null);
            String perodType = String.format(getString(R.string.txt_periods), data.getPeriod());
            // %.1f keeps one decimal. String.format without a locale uses the default one, so the
            // decimal separator can be a comma.
            String period = perodType + "  " + getString(R.string.txt_progress) + "  " + String.format("%.1f", rate * 100) + "%";
            holder.tvDesc.setText(period);
        } else if (data.getState() >= 2) {
            holder.itemCount.setVisibility(View.GONE);
            holder.piv.setVisibility(View.GONE);
            SimplifySpanBuild spanBuild = new SimplifySpanBuild(holder.tvDesc.getContext(),holder.tvDesc);
            String hintPhoneNum;
            String username = data.getUserNickName();
            // Same choice as in PastAdapter: use the nickname when present, otherwise the text
            // getHintPhoneNum derives from the username.
            if (StringUtil.isEmpty(username)) {
                hintPhoneNum = StringUtil.getHintPhoneNum(data.getUsername());
            } else {
                hintPhoneNum = username;
            }
            // The styled text is: the formatted period, two spaces, the txt_lottory_user label,
            // then the name in c_red_1.
            spanBuild.appendNormalText(String.format(getString(R.string.txt_periods), data.getPeriod()))
                    .appendNormalText("  ")
                    .appendNormalText(getString(R.string.txt_lottory_user))
                    .appendSpecialUnit(new SpecialTextUnit(hintPhoneNum).setSpecialTextColor(getColor(R.color.c_red_1)));
            holder.tvDesc.setText(spanBuild.build());
        }
    }

    /**
     * Inner class, so its click handler can use the outer call field. Views are assigned by
     * ProductAdapter$ProductHolder_ViewBinding.
     */
    class ProductHolder extends BaseHolder {
        @BindView(R.id.item_iv_product)
        OverlayImageView iv;
        @BindView(R.id.item_tv_product_title)
        TextView itemTitle;
        @BindView(R.id.item_tv_product_time_count)
        MillisTimeView itemCount;
        @BindView(R.id.item_piv_product_progress)
        ProgressImageView piv;
        @BindView(R.id.item_tv_product_desc)
        TextView tvDesc;
        @BindView(R.id.item_tv_product_join)
        TextView itemJoin;
        @BindView(R.id.item_tv_product_price)
        TextView itemPrice;


        public ProductHolder(final View itemView) {
            super(itemView);

            // The tag is written just before the callback, so the receiver can read the tapped
            // row's current position from the view it gets.
            RxUtils.setClick(itemView, o -> {
                itemJoin.setTag(getAdapterPosition());
                if (call != null) {
                    call.handleMessageUpdateUI(itemJoin);
                }
            });
        }
    }
}
