/*
 * Fills two-column grid tiles from ProductBean records. The constructor fixes a tile width,
 * getViewHolder applies it to each tile, and each holder derives its image height from the same
 * width. handleData loads the image and shows the title, the bracketed period and the progress,
 * once as a styled percentage and once on the progress view. Tile taps go to the ViewCall with the
 * view and its current adapter position.
 */
package com.mall.dk.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.glide.integration.okhttp3.GlideApp;
import com.mall.dk.R;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.bean.ProductBean;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.base.BaseAdapter;
import com.mall.dk.ui.base.BaseHolder;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.OverlayImageView;
import com.mall.dk.widget.ProgressImageView;
import com.mall.dk.widget.simplifyspan.SimplifySpanBuild;
import com.mall.dk.widget.simplifyspan.unit.SpecialTextUnit;

import java.util.List;

public class ProductGridAdapter extends BaseAdapter<ProductBean, ProductGridAdapter.ProductHolder> {
    private final ViewCall call;
    /**
     * Half the device width after taking off one pixel, rounded down by integer division. For
     * example, 1080 gives 539. It is read once in the constructor, so later changes to
     * Constant.deviceWidth do not reach this adapter.
     */
    private final int itemWidth;

    public ProductGridAdapter(List<ProductBean> datas, ViewCall call) {
        super(datas);
        this.call = call;
        this.itemWidth = (Constant.deviceWidth - 1) / 2;
    }

    @Override
    public ProductHolder getViewHolder(Context context, int viewType) {
        View view = View.inflate(context, R.layout.item_grid_product, null);
        // The width is the computed tile width and the height is WRAP_CONTENT (-2).
        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, -2));
        ProductHolder holder = new ProductHolder(view);
        holder.setIsRecyclable(true);
        return holder;
    }

    @Override
    public void handleData(ProductHolder holder, ProductBean data, int position) {
        try {
            GlideApp.with(holder.iv).load(UIUtils.formatImageUrl(data.getImgurl(), R.color.c_gray_3))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.color.c_gray_3)
                    .into(holder.iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.ititle.setText(data.getTitle());
        // The formatted period is shown inside square brackets.
        holder.iAmount.setText("[" + String.format(getString(R.string.txt_periods), data.getPeriod()) + "]");
        SimplifySpanBuild spanBuild = new SimplifySpanBuild(holder.iAmount.getContext(),holder.iLest);
        // Label txt_progress in c_gray_5, then txt_lest_products filled with progress * 100 /
        // total as a float, then a literal %. For example, 45 of 60 passes 75.0.
        spanBuild.appendSpecialUnit(new SpecialTextUnit(getString(R.string.txt_progress),getColor(R.color.c_gray_5)))
                .appendNormalText(String.format(getString(R.string.txt_lest_products),
                        data.getProgress() * 100.0f / data.getTotal()) + "%");
        holder.iLest.setText(spanBuild.build());

        // The same ratio without the factor of 100, as the progress view expects. 45 of 60 gives
        // 0.75. setAnimProgress(false) is called before each setProgress.
        float progress = data.getProgress() * 1.0f / data.getTotal();
        holder.iProgress.setAnimProgress(false);
        holder.iProgress.setProgress(progress, null);
    }

    class ProductHolder extends BaseHolder {
        @BindView(R.id.item_iv_home_product)
        OverlayImageView iv;
        @BindView(R.id.item_tv_home_title)
        TextView ititle;
        @BindView(R.id.item_piv_home_progress)
        ProgressImageView iProgress;
        @BindView(R.id.item_tv_home_amount)
        TextView iAmount;
        @BindView(R.id.item_tv_home_lest)
        TextView iLest;


        public ProductHolder(final View itemView) {
            super(itemView);
            // The image is kept square-ish by setting its height to the tile width minus dp20 in
            // pixels. For example, if dp20 resolves to 60 px, 539 - 60 = 479.
            iv.getLayoutParams().height = itemWidth - itemView.getResources().getDimensionPixelOffset(R.dimen.dp20);
            RxUtils.setClick(itemView, o -> {
                if(call != null){
                    call.handleMessageUpdateUI(itemView, getAdapterPosition());
                }
            });

        }
    }
}
