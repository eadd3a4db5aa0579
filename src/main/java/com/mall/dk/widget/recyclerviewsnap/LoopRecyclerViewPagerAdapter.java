package com.mall.dk.widget.recyclerviewsnap;

import android.support.v7.widget.RecyclerView;

/**
 * Repeats the inner adapter's items without end: position p shows item p % getActualItemCount().
 */
public class LoopRecyclerViewPagerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerViewPagerAdapter<VH> {

    public LoopRecyclerViewPagerAdapter(RecyclerViewPager viewPager, RecyclerView.Adapter<VH> adapter) {
        super(viewPager, adapter);
    }

    /** The number of items of the inner adapter. */
    public int getActualItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getActualItemCount() > 0 ? Integer.MAX_VALUE : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position % getActualItemCount());
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        adapter.onBindViewHolder(holder, position % getActualItemCount());
    }
}
