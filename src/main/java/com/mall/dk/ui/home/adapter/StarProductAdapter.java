/*
 * Shows StarProductBean records as full-width rows with image, title and price. Taps do not reach
 * the ViewCall. Instead, getViewHolder gives each holder a reference to this adapter. On tap, the
 * holder reads the tapped record's product id from the adapter's data and passes it to
 * App.HomePageActivity1.StarProductDetailActivity.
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
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.bean.StarProductBean;
import com.mall.dk.ui.base.BaseAdapter;
import com.mall.dk.ui.base.BaseHolder;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.OverlayImageView;

import java.util.ArrayList;

public class StarProductAdapter extends BaseAdapter<StarProductBean, StarProductAdapter.ProductHolder> {
    private final ViewCall call;

    public StarProductAdapter(ArrayList<StarProductBean> dataList, ViewCall call) {
        super(dataList);
        this.call = call;
    }

    @Override
    public ProductHolder getViewHolder(Context context, int viewType) {
        View view = View.inflate(context, R.layout.item_star_product, null);
        // MATCH_PARENT width and WRAP_CONTENT height, needed because the null-parent inflate
        // leaves the root without layout params.
        view.setLayoutParams(new RecyclerView.LayoutParams(new ViewGroup.LayoutParams(-1, -2)));
        ProductHolder holder = new ProductHolder(view);
        holder.setIsRecyclable(true);
        // Must be set before the first tap can arrive, since the click handler reads getDatas
        // through this reference.
        holder.adapter = this;

        return holder;
    }

    @Override
    public void handleData(ProductHolder holder, StarProductBean data, int position) {
        try {
            // Same Glide chain as ProductAdapter: centerCrop, no transition, no memory caching.
            // Load exceptions are logged so the text fields are still set.
            GlideApp.with(holder.iv).load(UIUtils.formatImageUrl(data.getImgurl(), R.color.c_gray_3))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA).dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(holder.iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.itemTitle.setText(data.getTitle());
        // The price is appended directly after a fixed label, with no space.
        holder.itemPrice.setText("价格" + data.getPrice());
    }

    class ProductHolder extends BaseHolder {


        @BindView(R.id.item_star_iv_product)
        OverlayImageView iv;
        @BindView(R.id.item_star_tv_product_title)
        TextView itemTitle;
        @BindView(R.id.item_tv_product_price)
        TextView itemPrice;


        /**
         * Owner whose getDatas list is indexed by the tapped position. It is public so
         * getViewHolder can assign it.
         */
        public StarProductAdapter adapter;

        public ProductHolder(final View itemView) {
            super(itemView);

            RxUtils.setClick(itemView, o -> {
                // Read at tap time so a reused holder reports its current row.
                int position = getAdapterPosition();
                // NO_POSITION (-1) means the holder is not tied to a row, for example during
                // removal. Returning here avoids get(-1) on the list.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                int productId = adapter.getDatas().get(position).getProductId();
                App.HomePageActivity1.StarProductDetailActivity(productId);
            });
        }
    }
}
