/*
 * A vertical, horizontal, grid or staggered RecyclerView that adds refresh and load-more handling
 * around the caller's adapter. ElleRiaOnScrollListeners registered through addOnScrollListener are
 * also kept in a list, so setRefreshing and a long enough pull at the top can call their
 * onScrolledToTop. A listener that reaches the last item calls startLoadingMore, which records it,
 * switches footerState to loading and calls its onScrolledToBottom. footerState is shared with the
 * FooterAdapter wrapper: it adds one footer row whenever the state is loading or error. The
 * wrapper ends a loading state as soon as the caller's adapter reports any change. A tap on the
 * error footer goes back to the recorded listener's onClickToLoadMore.
 */
package com.elleria;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elleria._interface.ElleRiaOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView for paged lists. Its layout manager comes from the XML attributes
 * {@code elleRiaLayout} (vertical, horizontal, grid, staggered; vertical when absent) and
 * {@code spanCount} (default 2). Refreshing calls the ElleRiaOnScrollListeners' onScrolledToTop;
 * reaching the last item calls their onScrolledToBottom and shows a loading footer until the page
 * arrives, setLoadingComplete or setLoadingError (which turns the footer into a tap-to-retry row).
 * The adapter that callers set is wrapped to carry that footer after its own items.
 */
public class ElleRia extends RecyclerView {
    /**
     * Values of the elleRiaLayout attribute; any value not matched here falls to the vertical
     * default in the constructor's switch.
     */
    private static final int LAYOUT_VERTICAL = 0;
    private static final int LAYOUT_HORIZONTAL = 1;
    private static final int LAYOUT_GRID = 2;
    private static final int LAYOUT_STAGGERED = 3;

    /**
     * footerState values: NONE means the wrapper reports no extra row, while LOADING and ERROR
     * each add exactly one footer row after the caller's items.
     */
    private static final int FOOTER_NONE = 0;
    private static final int FOOTER_LOADING = 1;
    private static final int FOOTER_ERROR = 2;
    /**
     * View type that FooterAdapter gives the footer row; the grid span lookup, onCreateViewHolder
     * and onViewRecycled all test for it, so a caller's item type with this value would be treated
     * as the footer.
     */
    private static final int TYPE_FOOTER = 0x7e11e7a0;

    /**
     * ElleRiaOnScrollListeners only; other OnScrollListeners go to RecyclerView alone and never
     * receive refresh callbacks.
     */
    private final List<ElleRiaOnScrollListener> listeners = new ArrayList<>();
    private boolean refreshing;
    private int footerState = FOOTER_NONE;
    /**
     * Listener whose bottom callback started the current page; a retry tap calls it again. It is
     * cleared by a refresh, by its removal and by clearScrollViewCallbacks.
     */
    private ElleRiaOnScrollListener loadingListener;

    /** Pull at the top: finger y of the last move and how far the list has been pulled. */
    private float lastPullY;
    /**
     * Sum of the finger's downward movement during a pull, never below 0; the view is translated
     * by half of it.
     */
    private float pullDistance;

    public ElleRia(Context context) {
        this(context, null);
    }

    public ElleRia(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElleRia(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ElleRia);
        int layout = a.getInt(R.styleable.ElleRia_elleRiaLayout, LAYOUT_VERTICAL);
        final int spanCount = a.getInt(R.styleable.ElleRia_spanCount, 2);
        a.recycle();
        // When RecyclerView's own constructor has already set a manager, elleRiaLayout and
        // spanCount have no effect.
        if (getLayoutManager() != null) {
            return; // app:layoutManager from XML wins
        }
        switch (layout) {
            case LAYOUT_HORIZONTAL:
                setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                break;
            case LAYOUT_GRID:
                GridLayoutManager grid = new GridLayoutManager(context, spanCount);
                // The footer takes a whole row in a grid. With spanCount 3 and 7 items, the footer
                // at position 7 gets 3 spans and so sits alone below the last partial row.
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // getAdapter() here is the FooterAdapter, whose view type is TYPE_FOOTER
                        // only at the position just past the caller's items.
                        return getAdapter() != null && getAdapter().getItemViewType(position) == TYPE_FOOTER ? spanCount : 1;
                    }
                });
                setLayoutManager(grid);
                break;
            case LAYOUT_STAGGERED:
                // The staggered manager has no span lookup; createFooterView marks the footer
                // full-span instead.
                setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
                break;
            default:
                setLayoutManager(new LinearLayoutManager(context));
                break;
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unhooks the previous wrapper's observer, so changes in the old caller adapter no longer
        // redraw this list.
        Adapter old = getAdapter();
        if (old instanceof FooterAdapter) {
            ((FooterAdapter) old).release();
        }
        // A new adapter starts with no footer row, whatever page was in progress before.
        footerState = FOOTER_NONE;
        // From here on getAdapter() returns the wrapper, not the adapter the caller passed in.
        super.setAdapter(adapter == null ? null : new FooterAdapter(adapter));
    }

    @Override
    public void addOnScrollListener(OnScrollListener listener) {
        // Registered with RecyclerView so onScrolled keeps firing; also kept in the list for the
        // refresh callbacks.
        super.addOnScrollListener(listener);
        if (listener instanceof ElleRiaOnScrollListener) {
            listeners.add((ElleRiaOnScrollListener) listener);
        }
    }

    @Override
    public void removeOnScrollListener(OnScrollListener listener) {
        super.removeOnScrollListener(listener);
        // Removing a listener that was never kept in the list leaves the list unchanged; a removed
        // loading listener can no longer be retried.
        listeners.remove(listener);
        if (loadingListener == listener) {
            loadingListener = null;
        }
    }

    /** Drops every scroll listener, so nothing calls back into the screen any more. */
    public void clearScrollViewCallbacks() {
        clearOnScrollListeners();
        listeners.clear();
        loadingListener = null;
    }

    /** Starts a refresh: the list counts as refreshing and each listener's onScrolledToTop runs. */
    public void setRefreshing() {
        refreshing = true;
        // A refresh abandons any page in progress and hides the footer row.
        loadingListener = null;
        setFooter(FOOTER_NONE);
        // Iterates over a copy, so a listener may add or remove listeners from inside
        // onScrolledToTop.
        for (ElleRiaOnScrollListener listener : new ArrayList<>(listeners)) {
            listener.onScrolledToTop();
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setEndRefreshing() {
        refreshing = false;
    }

    public boolean isLoadingMore() {
        return footerState == FOOTER_LOADING;
    }

    /** The page has been handled (or there is none): the footer goes away. */
    public void setLoadingComplete() {
        setFooter(FOOTER_NONE);
    }

    /** The page failed: the footer asks for a tap, which calls onClickToLoadMore. */
    public void setLoadingError() {
        setFooter(FOOTER_ERROR);
    }

    /**
     * Called by an ElleRiaOnScrollListener that reached the last item. Returns false while a
     * refresh or a page is under way, or while the retry footer waits for its tap.
     */
    public boolean startLoadingMore(ElleRiaOnScrollListener listener) {
        // On false the listener does not record the count, so the next user scroll at the bottom
        // asks again.
        if (refreshing || footerState != FOOTER_NONE || getAdapter() == null) {
            return false;
        }
        loadingListener = listener;
        // The footer switches to loading before the callback, so isLoadingMore is already true
        // inside onScrolledToBottom, and a listener that calls setLoadingComplete right away
        // leaves no footer.
        setFooter(FOOTER_LOADING);
        listener.onScrolledToBottom();
        return true;
    }

    private void retryLoadingMore() {
        // With no recorded listener, a tap leaves the error footer as it is.
        if (loadingListener != null) {
            setFooter(FOOTER_LOADING);
            loadingListener.onClickToLoadMore();
        }
    }

    private void setFooter(int state) {
        // Only a real change redraws; setLoadingComplete with no footer showing costs nothing. The
        // footer appears or disappears through the wrapper's item count changing by one.
        if (footerState != state) {
            footerState = state;
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Pulling down while the list is at its top starts a refresh on release.
        LayoutManager manager = getLayoutManager();
        // Lists that scroll horizontally get no pull handling at all.
        if (manager == null || !manager.canScrollVertically()) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves during the pull,
                // and view-relative y would shift with it.
                lastPullY = e.getRawY();
                pullDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - lastPullY;
                lastPullY = e.getRawY();
                // A pull starts only on a downward move while the list is at its top and no
                // refresh is running; once started it follows the finger both ways. Pulled 100 px,
                // a 130 px move back up clamps to 0, ends the pull and passes the move on to the
                // list.
                if (pullDistance > 0 || (dy > 0 && !canScrollVertically(-1) && !refreshing)) {
                    pullDistance = Math.max(0, pullDistance + dy);
                    setTranslationY(pullDistance / 2);
                    if (pullDistance > 0) {
                        // Consuming the move keeps the list from scrolling while it is being
                        // pulled.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullDistance > 0) {
                    // The translation, which is half the pull, must reach 60 dp. At density 2 that
                    // needs a pull of 240 px; a cancel never refreshes.
                    boolean refresh = e.getActionMasked() == MotionEvent.ACTION_UP
                            && pullDistance / 2 >= 60 * getResources().getDisplayMetrics().density;
                    pullDistance = 0;
                    animate().translationY(0).setDuration(200).start();
                    // RecyclerView saw the down event, so a synthetic cancel clears its own drag
                    // state before the pull ends.
                    super.onTouchEvent(MotionEvent.obtain(e.getDownTime(), e.getEventTime(),
                            MotionEvent.ACTION_CANCEL, e.getX(), e.getY(), 0));
                    if (refresh) {
                        setRefreshing();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * Child 0 is the progress bar and child 1 the text; bindFooterView reads them by these
     * indexes.
     */
    private View createFooterView() {
        LinearLayout footer = new LinearLayout(getContext());
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.addView(new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(getContext());
        text.setPadding(padding, 0, 0, 0);
        footer.addView(text);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a page is loading; only the error footer retries.
                if (footerState == FOOTER_ERROR) {
                    retryLoadingMore();
                }
            }
        });
        // The footer fills the cross axis: full width in vertical lists, full height in horizontal
        // ones.
        boolean vertical = getLayoutManager() == null || getLayoutManager().canScrollVertically();
        int width = vertical ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = vertical ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(width, height);
            params.setFullSpan(true);
            footer.setLayoutParams(params);
        } else {
            footer.setLayoutParams(new RecyclerView.LayoutParams(width, height));
        }
        return footer;
    }

    private void bindFooterView(View view) {
        LinearLayout footer = (LinearLayout) view;
        // The footer is only bound in the loading or error state, since in the NONE state the
        // wrapper has no footer row.
        footer.getChildAt(0).setVisibility(footerState == FOOTER_LOADING ? VISIBLE : GONE);
        ((TextView) footer.getChildAt(1)).setText(footerState == FOOTER_LOADING
                ? R.string.elleria_loading_more : R.string.elleria_load_error);
    }

    /**
     * Shows the caller's adapter followed by the footer row while a page loads or failed. Any
     * change the caller reports redraws the whole list and ends a page load.
     */
    private class FooterAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;
        /**
         * Every change the caller reports, including range changes, becomes one full redraw of the
         * wrapper. It also ends a loading state but keeps an error footer. Example: inner grows
         * from 20 to 40 while loading; the count becomes 40, not 41.
         */
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Writes the state directly instead of calling setFooter, because the full redraw
                // below follows anyway.
                if (footerState == FOOTER_LOADING) {
                    footerState = FOOTER_NONE;
                }
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                onChanged();
            }
        };

        FooterAdapter(Adapter inner) {
            this.inner = inner;
            // Stays registered until release, which setAdapter calls when this wrapper is
            // replaced.
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        private boolean isFooter(int position) {
            // The footer is the first position after the caller's items; it exists only when
            // getItemCount includes it.
            return position == inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            // Example: 10 inner items while loading gives 11, with the footer at position 10.
            return inner.getItemCount() + (footerState == FOOTER_NONE ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            return isFooter(position) ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // Empty subclass, because RecyclerView.ViewHolder is abstract.
                return new ViewHolder(createFooterView()) {
                };
            }
            // Inner holders and positions pass through unchanged, because the footer comes after
            // all inner positions.
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isFooter(position)) {
                bindFooterView(holder.itemView);
            } else {
                inner.onBindViewHolder(holder, position);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            // Footer holders were made by the wrapper, so the inner adapter never sees them.
            if (holder.getItemViewType() != TYPE_FOOTER) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // Attach and detach reach the inner adapter with this list, so it can track the
            // RecyclerView it is shown in.
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
