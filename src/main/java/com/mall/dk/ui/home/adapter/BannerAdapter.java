package com.mall.dk.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.glide.integration.okhttp3.GlideApp;
import com.mall.dk.R;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.bean.HomeBanner;
import com.mall.dk.ui.base.BaseAdapter;
import com.mall.dk.ui.base.BaseHolder;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.OverlayImageView;

import java.util.List;

/**
 * Banner pages, one image each, usually wrapped in a LoopRecyclerViewPagerAdapter. A tap tags the
 * image with the banner's index in the list and hands the image view to the ViewCall.
 */
public class BannerAdapter extends BaseAdapter<HomeBanner, BannerAdapter.BannerHolder> {

    private final ViewCall call;

    public BannerAdapter(List<HomeBanner> datas, ViewCall call) {
        super(datas);
        this.call = call;
    }

    @Override
    public BannerHolder getViewHolder(Context context, int viewType) {
        View view = View.inflate(context, R.layout.item_banner, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        return new BannerHolder(view);
    }

    @Override
    public void handleData(BannerHolder holder, HomeBanner data, int position) {
        // The wrapping loop adapter binds with the real index, so this is the banner's place in the
        // list.
        holder.index = position;
        try {
            GlideApp.with(holder.iv).load(UIUtils.formatImageUrl(data.getImgFile(), R.color.c_gray_3))
                    .placeholder(R.color.c_gray_3)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(holder.iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class BannerHolder extends BaseHolder {

        @BindView(R.id.item_oiv_banner)
        OverlayImageView iv;
        /** Index of the bound banner in the list. */
        int index;

        public BannerHolder(View view) {
            super(view);
            RxUtils.setClick(iv, v -> {
                // Without a callback, a click does nothing.
                if (call != null) {
                    iv.setTag(index);
                    call.handleMessageUpdateUI(iv);
                }
            });
        }
    }
}
