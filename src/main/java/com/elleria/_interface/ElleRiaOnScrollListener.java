package com.elleria._interface;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.elleria.ElleRia;

/**
 * Scroll listener of an ElleRia. onScrolledToTop is the refresh callback (ElleRia.setRefreshing or
 * a pull at the top), onScrolledToBottom the load-more callback, called once when a scroll brings
 * the last item into view; onClickToLoadMore runs when the retry footer is tapped.
 */
public abstract class ElleRiaOnScrollListener extends RecyclerView.OnScrollListener {
    private final RecyclerView.LayoutManager layoutManager;
    /** Item count at the last bottom call; -1 once the last item has left the view. */
    private int calledAtCount = -1;

    public ElleRiaOnScrollListener(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onScrolledToTop();

    public abstract void onScrolledToBottom();

    /** Retry after a failed page; asks for the next page again unless overridden. */
    public void onClickToLoadMore() {
        onScrolledToBottom();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // (0, 0) comes from layout passes, not from the user.
        if (dx == 0 && dy == 0) {
            return;
        }
        int count = layoutManager.getItemCount();
        if (count == 0 || lastVisiblePosition() < count - 1) {
            calledAtCount = -1;
            return;
        }
        if (calledAtCount == count) {
            return;
        }
        if (recyclerView instanceof ElleRia) {
            if (((ElleRia) recyclerView).startLoadingMore(this)) {
                calledAtCount = count;
            }
        } else {
            calledAtCount = count;
            onScrolledToBottom();
        }
    }

    private int lastVisiblePosition() {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = RecyclerView.NO_POSITION;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        int children = layoutManager.getChildCount();
        return children == 0 ? RecyclerView.NO_POSITION : layoutManager.getPosition(layoutManager.getChildAt(children - 1));
    }
}
