/*
 * Feeds a staggered grid with one header row and lottery-number rows built from a list of strings.
 * getMultiViewHolder sizes and creates a holder for each view type, and handleData fills it. The
 * header shows the title, a count formatted from totalNum and an image loaded from url, while each
 * other row just shows its string. The header is told apart by a null item at position 0.
 */
package com.mall.dk.ui.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.glide.integration.okhttp3.GlideApp;
import com.mall.dk.R;
import com.mall.dk.callback.MultiItemTypeSupport;
import com.mall.dk.ui.base.BaseHolder;
import com.mall.dk.ui.base.MultiItemAdapter;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.OverlayImageView;

import java.util.ArrayList;

public class UserQueryAdapter extends MultiItemAdapter<String>
{
    private final String url;
    private final String title;
    private final int totalNum;

    public UserQueryAdapter(String title, String url, int totalNum, ArrayList<String> mData, MultiItemTypeSupport mTypeSupport) {
        super(mData, mTypeSupport);

        this.title = title;
        this.url = url;
        this.totalNum = totalNum;
    }

    @Override
    public BaseHolder getMultiViewHolder(int viewType, View v, RecyclerView.LayoutParams params) {
        BaseHolder holder = null;
        // Type 1 is the header. It spans every grid column at a fixed dp110 height and may be
        // recycled.
        if (1 == viewType) {
            final StaggeredGridLayoutManager.LayoutParams params2 = new StaggeredGridLayoutManager.LayoutParams
                    (StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                            v.getContext().getResources().getDimensionPixelOffset(R.dimen.dp110));
            params2.setFullSpan(true);
            v.setLayoutParams(params2);
            holder = new QueryHeaderHolder(v);
            holder.setIsRecyclable(true);
        } else if (2 == viewType) {
            holder = new QueryLotteryHolder(v);
            final StaggeredGridLayoutManager.LayoutParams params2 = new StaggeredGridLayoutManager.LayoutParams
                    (StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                            StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            params2.setFullSpan(false);
            v.setLayoutParams(params2);
            holder.setIsRecyclable(false);

        }
        return holder;
    }

    @Override
    public void handleData(BaseHolder holder, String content, int position) {
        // Only position 0 with a null item gets the header. Any other combination is cast to a
        // lottery holder, so the view type chosen for each item must follow the same rule or the
        // cast fails.
        if ((position != 0) || (content != null)) {
            ((QueryLotteryHolder) holder).tvLotteryNum.setText(content);
        } else {
            QueryHeaderHolder queryHeaderHolder = (QueryHeaderHolder) holder;
            queryHeaderHolder.title.setText(title);
            queryHeaderHolder.tvNum.setText(String.format(getString(R.string.txt_buyed_nums), totalNum));
            // Glide skips the memory cache and keeps only the decoded resource on disk. Any
            // exception while building the request is only printed, and the header keeps its title
            // and count.
            try {
                GlideApp.with(queryHeaderHolder.iv).load(UIUtils.formatImageUrl(url, R.mipmap.icon_loading))
                        .placeholder(R.color.c_gray_4).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(queryHeaderHolder.iv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class QueryHeaderHolder extends BaseHolder {

        @BindView(R.id.item_iv_head_query)
        OverlayImageView iv;
        @BindView(R.id.item_tv_head_query)
        TextView title;
        @BindView(R.id.item_tv_head_query_lottery_num)
        TextView tvNum;

        public QueryHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    class QueryLotteryHolder extends BaseHolder {

        @BindView(R.id.item_tv_query_lottery_num)
        TextView tvLotteryNum;

        public QueryLotteryHolder(View itemView) {
            super(itemView);
        }
    }
}
