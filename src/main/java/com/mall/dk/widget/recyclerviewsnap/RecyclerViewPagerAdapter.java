/*
 * Wraps an inner adapter so that its items become pages of a RecyclerViewPager. View creation,
 * binding, view types and the item count all pass straight through to the inner adapter. The only
 * change to the views is that every item view created gets a width of MATCH_PARENT. An observer
 * registered on the inner adapter turns every kind of change into a full notifyDataSetChanged on
 * the wrapper.
 */
package com.mall.dk.widget.recyclerviewsnap;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Shows another adapter's items as pages of a RecyclerViewPager: each item view is made to fill
 * the pager, and every change of the inner adapter redraws the pages.
 */
public class RecyclerViewPagerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final RecyclerView.Adapter<VH> adapter;

    public RecyclerViewPagerAdapter(RecyclerViewPager viewPager, RecyclerView.Adapter<VH> adapter) {
        this.adapter = adapter;
        // Every finer event, such as an insert of 2 items at position 3, becomes a full refresh.
        // Wrapper positions need not match inner ones: the looping subclass shows item p % count
        // at position p, so passing ranges through would not fit it.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = adapter.onCreateViewHolder(parent, viewType);
        // Only the width is forced. A view that has no layout params gets MATCH_PARENT for both
        // sides, while a view that already has params keeps its own height.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        adapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }
}
