/*
 * Adapter for lists with several row layouts. A MultiItemTypeSupport maps each position and item
 * to a view type, and each view type to a layout id. getViewHolder inflates that layout, gives it
 * full-width, wrap-content RecyclerView params, and passes the view and params to the subclass's
 * getMultiViewHolder.
 */
package com.mall.dk.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mall.dk.callback.MultiItemTypeSupport;

import java.util.List;

public abstract class MultiItemAdapter<T> extends BaseAdapter<T, BaseHolder> {
    private final MultiItemTypeSupport<T> support;

    public MultiItemAdapter(List<T> datas, MultiItemTypeSupport<T> support) {
        super(datas);
        this.support = support;
    }

    @Override
    public BaseHolder getViewHolder(Context context, int viewType) {
        // The view is inflated with a null parent, so the XML root's layout params are not
        // applied; the params set below take their place.
        View itemView = View.inflate(context, support.getLayoutId(viewType), null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        setLayoutParams(itemView, params, 0, 0);
        return getMultiViewHolder(viewType, itemView, params);
    }

    @Override
    public int getItemViewType(int position) {
        return support.getItemViewType(position, getDatas().get(position));
    }

    public abstract BaseHolder getMultiViewHolder(int viewType, View itemView, RecyclerView.LayoutParams params);
}
