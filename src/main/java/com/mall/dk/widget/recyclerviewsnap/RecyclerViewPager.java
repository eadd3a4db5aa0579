package com.mall.dk.widget.recyclerviewsnap;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal RecyclerView that settles on one page (one item as wide as itself) at a time. A drag
 * turns the page once it has moved past the trigger offset (a fraction of the width); a fling turns
 * one page when single-page fling is on, otherwise it runs freely and settles on the nearest page.
 * Every change of the page shown is reported to the OnPageChangedListeners. The adapter set is
 * wrapped by wrapAdapter, which makes each item fill the pager.
 */
public class RecyclerViewPager extends RecyclerView {

    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }

    private final List<OnPageChangedListener> pageListeners = new ArrayList<>();
    private final int minFlingVelocity;
    private boolean singlePageFling;
    private float triggerOffset = 0.25f;
    /** The page last reported. */
    private int currentPosition;
    /** The page under the finger when a drag began, until that drag has been settled. */
    private int dragStartPosition = NO_POSITION;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setSinglePageFling(boolean singlePageFling) {
        this.singlePageFling = singlePageFling;
    }

    /** The fraction of the width a drag must pass to turn the page, 0.1f for a tenth. */
    public void setTriggerOffset(float triggerOffset) {
        this.triggerOffset = triggerOffset;
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        pageListeners.add(listener);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : wrapAdapter(adapter));
    }

    @Override
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        super.swapAdapter(adapter == null ? null : wrapAdapter(adapter), removeAndRecycleExistingViews);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    protected RecyclerViewPagerAdapter wrapAdapter(Adapter adapter) {
        return adapter instanceof RecyclerViewPagerAdapter ? (RecyclerViewPagerAdapter) adapter : new RecyclerViewPagerAdapter(this, adapter);
    }

    public Adapter getWrapperAdapter() {
        return getAdapter();
    }

    /** The adapter position of the page nearest the middle of the pager. */
    public int getCurrentPosition() {
        int middle = getWidth() / 2;
        View nearest = null;
        int distance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int d = Math.abs((child.getLeft() + child.getRight()) / 2 - middle);
            if (d < distance) {
                distance = d;
                nearest = child;
            }
        }
        int position = nearest == null ? NO_POSITION : getChildAdapterPosition(nearest);
        return position == NO_POSITION ? currentPosition : position;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        reportPage(position);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        settleOn(position);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (Math.abs(velocityX) < minFlingVelocity) {
            return false;
        }
        if (singlePageFling) {
            int from = dragStartPosition != NO_POSITION ? dragStartPosition : getCurrentPosition();
            dragStartPosition = NO_POSITION;
            settleOn(velocityX > 0 ? from + 1 : from - 1);
            return true;
        }
        dragStartPosition = NO_POSITION;
        return super.fling(velocityX, velocityY);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            dragStartPosition = getCurrentPosition();
        } else if (state == SCROLL_STATE_IDLE) {
            int target = getCurrentPosition();
            if (dragStartPosition != NO_POSITION) {
                // Released without a fling: turn the page if it moved far enough.
                View start = getLayoutManager().findViewByPosition(dragStartPosition);
                if (start != null) {
                    int moved = getPaddingLeft() - start.getLeft();
                    int trigger = (int) (start.getWidth() * triggerOffset);
                    target = moved > trigger ? dragStartPosition + 1 : moved < -trigger ? dragStartPosition - 1 : dragStartPosition;
                }
                dragStartPosition = NO_POSITION;
            }
            if (getAdapter() == null || getAdapter().getItemCount() == 0) {
                return;
            }
            target = Math.max(0, Math.min(target, getAdapter().getItemCount() - 1));
            View page = getLayoutManager().findViewByPosition(target);
            if (page == null || page.getLeft() != getPaddingLeft()) {
                settleOn(target);
            } else {
                reportPage(getCurrentPosition());
            }
        }
    }

    /** Scrolls smoothly until the page at position lines up with the pager. */
    private void settleOn(int position) {
        if (getAdapter() == null || getAdapter().getItemCount() == 0 || getLayoutManager() == null) {
            return;
        }
        position = Math.max(0, Math.min(position, getAdapter().getItemCount() - 1));
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        getLayoutManager().startSmoothScroll(scroller);
    }

    private void reportPage(int position) {
        if (position != currentPosition) {
            int old = currentPosition;
            currentPosition = position;
            for (OnPageChangedListener listener : new ArrayList<>(pageListeners)) {
                listener.OnPageChanged(old, position);
            }
        }
    }
}
