/*
 * Keeps a looping pager near the middle of a huge position range, where positions with the same
 * remainder modulo the item count are copies of one item. An adapter observer recentres when data
 * arrives while the pager is still in the first copy. Auto-scroll is a self-reposting Runnable
 * that pauses on a drag, starts a full interval again on idle and on reattach, and is removed on
 * detach.
 */
package com.mall.dk.widget.recyclerviewsnap;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

/**
 * A RecyclerViewPager whose pages go round: its adapter is a LoopRecyclerViewPagerAdapter, and it
 * starts (and restarts once items arrive) near the middle of the endless range so it can be paged
 * either way. Item indexes passed to scrollToPosition / smoothScrollToPosition go to the nearest
 * copy of that item. startAutoScroll turns a page every two seconds until stopAutoScroll; a drag
 * pauses it.
 */
public class LoopRecyclerViewPager extends RecyclerViewPager {
    private static final int AUTO_SCROLL_INTERVAL_MILLIS = 2000;
    private boolean autoScroll;

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Goes through super, so the raw next position is used and not treated as an item
            // index.
            LoopRecyclerViewPager.super.smoothScrollToPosition(getCurrentPosition() + 1);
            // Reposts itself, turning one page per interval until it is removed.
            postDelayed(this, AUTO_SCROLL_INTERVAL_MILLIS);
        }
    };

    private final AdapterDataObserver recenter = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            int actual = getActualItemCount();
            // Recentres only while the current position is inside the first copy, as after a new
            // or previously empty adapter; a pager already near the middle keeps its page on later
            // changes.
            if (actual > 0 && getCurrentPosition() < actual) {
                LoopRecyclerViewPager.super.scrollToPosition(getMiddlePosition());
            }
        }
    };

    public LoopRecyclerViewPager(Context context) {
        this(context, null);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    protected RecyclerViewPagerAdapter wrapAdapter(Adapter adapter) {
        // An adapter that is already the loop adapter is used as it is and never wrapped twice.
        return adapter instanceof LoopRecyclerViewPagerAdapter ? (LoopRecyclerViewPagerAdapter) adapter : new LoopRecyclerViewPagerAdapter(this, adapter);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer moves with the adapter: removed from the old one, added to the new one,
        // then run once so the pager starts in the middle.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(recenter);
        }
        super.setAdapter(adapter);
        if (getAdapter() != null) {
            getAdapter().registerAdapterDataObserver(recenter);
            recenter.onChanged();
        }
    }

    @Override
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(recenter);
        }
        super.swapAdapter(adapter, removeAndRecycleExistingViews);
        if (getAdapter() != null) {
            getAdapter().registerAdapterDataObserver(recenter);
            recenter.onChanged();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Callers pass item indexes, which are turned into the nearest position showing that item.
        super.scrollToPosition(nearestCopy(position));
    }

    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(nearestCopy(position));
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first avoids a second pending post; the first turn comes after a full interval.
        removeCallbacks(autoScrollTask);
        postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL_MILLIS);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(autoScrollTask);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // A drag pauses the turns; on idle a new full interval starts if auto-scroll is still on.
        if (state == SCROLL_STATE_DRAGGING) {
            removeCallbacks(autoScrollTask);
        } else if (state == SCROLL_STATE_IDLE && autoScroll) {
            removeCallbacks(autoScrollTask);
            postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL_MILLIS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending turns are dropped on detach; autoScroll stays set, so reattaching resumes them.
        removeCallbacks(autoScrollTask);
    }

    private int getActualItemCount() {
        return getAdapter() == null ? 0 : ((LoopRecyclerViewPagerAdapter) getAdapter()).getActualItemCount();
    }

    /** Near Integer.MAX_VALUE / 2, on a copy of item 0. */
    private int getMiddlePosition() {
        int actual = getActualItemCount();
        int middle = Integer.MAX_VALUE / 2;
        // Rounded down to a multiple of the count so it falls on item 0: 1073741823 with 5 items
        // gives 1073741820.
        return actual > 0 ? middle - middle % actual : middle;
    }

    /** The position nearest the current page that shows item index % the item count. */
    private int nearestCopy(int index) {
        int actual = getActualItemCount();
        if (actual == 0) {
            // With no items every index maps to position 0.
            return 0;
        }
        int current = getCurrentPosition();
        // Starts from the copy holding the current page, then moves one copy when the target is
        // more than half a loop away. With 5 items and current 1073741824 (item 4), index 0 gives
        // 1073741820, 4 behind, which is more than 2, so it becomes 1073741825.
        int target = current - current % actual + index % actual;
        if (target - current > actual / 2) {
            target -= actual;
        } else if (current - target > actual / 2) {
            target += actual;
        }
        return target;
    }
}
