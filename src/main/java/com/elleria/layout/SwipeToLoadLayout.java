/*
 * A pull-to-refresh container that adds a BGACustomRefreshView header above its first other child.
 * Header and content are laid out once and moved together by translationY, with offset holding the
 * current amount. A drag starts when a downward move passes the slop while the content is at its
 * top. The pull then moves both views by half the finger's travel and switches the header between
 * its pull and release states. On release, an offset at or beyond the header height starts a
 * refresh, which holds the header in view. Otherwise an animation returns the offset to 0, and
 * only a finished return to 0 outside a refresh idles the header and calls stopRefresh.
 */
package com.elleria.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.elleria.BGACustomRefreshView;
import com.elleria.R;

/**
 * Pull-to-refresh container around one content view. Pulling down while the content is at its top
 * brings a BGACustomRefreshView header in; releasing past the header's height refreshes. The
 * listener hears onRefresh when a refresh starts, prepareRefresh when a pull starts, onScrollY as
 * the pull moves and stopRefresh once the header has gone back. Pulling is off until a listener is
 * set.
 */
public class SwipeToLoadLayout extends ViewGroup {

    /** Callbacks of a refresh; override the ones needed. */
    public static class SimpleOnRefreshListener {
        public void onRefresh() {
        }

        public void prepareRefresh() {
        }

        public void stopRefresh() {
        }

        public void onScrollY(int y) {
        }
    }

    /**
     * Added in the constructor, so it is the first child and is laid out above the top padding.
     */
    private final BGACustomRefreshView header;
    private final int touchSlop;
    private View target;
    private SimpleOnRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float dragStartY;
    /** How far header and content are moved down, in pixels. */
    private int offset;
    private ValueAnimator animator;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Inflated with this as parent for its layout params but attached by addView.
        header = (BGACustomRefreshView) LayoutInflater.from(context).inflate(R.layout.elleria_refresh_header, this, false);
        addView(header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated children follow the header, so the first child that is not the header is the
        // content; any further children are never measured or laid out.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                target = getChildAt(i);
                break;
            }
        }
    }

    public void setOnRefreshListener(SimpleOnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** true shows the header spinning and calls onRefresh; false ends the refresh. */
    public void setRefreshing(boolean refreshing) {
        // Setting the same state does nothing, so onRefresh runs once for each refresh.
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            header.changeToRefreshing();
            // An offset equal to the header height shows the whole header while refreshing.
            animateOffsetTo(headerHeight());
            if (listener != null) {
                listener.onRefresh();
            }
        } else {
            header.onEndRefreshing();
            // stopRefresh is called from the animation's end, once the header is back out of view.
            animateOffsetTo(0);
        }
    }

    /** Brings the content back to its start. */
    public void scrollToTop() {
        // A sticky nav layout also shows its header again; other views are scrolled to 0, 0.
        if (target instanceof BGAStickyNavLayout) {
            ((BGAStickyNavLayout) target).scrollToTop();
        } else if (target instanceof RecyclerView) {
            ((RecyclerView) target).scrollToPosition(0);
        } else if (target != null) {
            target.scrollTo(0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content fills the padded area exactly; the header is measured with this layout's own
        // specs.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        measureChild(header, widthMeasureSpec, heightMeasureSpec);
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // The header sits just above the top; both are moved by offset.
        header.layout(left, top - headerHeight(), left + header.getMeasuredWidth(), top);
        if (target != null) {
            target.layout(left, top, left + target.getMeasuredWidth(), top + target.getMeasuredHeight());
        }
        // Re-applies the current offset after a relayout, so a pull or refresh keeps its position.
        applyOffset(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Pulling is off with no listener, during a refresh, or with no content.
        if (listener == null || refreshing || target == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Upward moves are never intercepted, and a content that can still scroll up keeps
                // the gesture.
                if (!dragging && ev.getY() - downY > touchSlop && !target.canScrollVertically(-1)) {
                    startDrag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (listener == null || refreshing || target == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop) {
                    startDrag(ev.getY());
                }
                if (dragging) {
                    // Half the finger's way, so the pull feels heavy.
                    int y = (int) Math.max(0, (ev.getY() - dragStartY) / 2);
                    applyOffset(y);
                    int height = headerHeight();
                    // Header height 120: y 150 shows the release state; y 60 shows the pull state
                    // at scale 0.5.
                    if (y >= height) {
                        header.changeToReleaseRefresh();
                    } else {
                        header.changeToPullDown();
                        // A zero height would divide by zero, so it counts as fully pulled.
                        header.handleScale(height == 0 ? 1f : (float) y / height);
                    }
                    listener.onScrollY(y);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Only a lift with the header fully in view refreshes; a cancel or a short
                    // pull animates back.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= headerHeight()) {
                        setRefreshing(true);
                    } else {
                        animateOffsetTo(0);
                    }
                }
                return true;
        }
        // Other actions, such as extra pointers, are left unhandled.
        return false;
    }

    private void startDrag(float y) {
        dragging = true;
        // Starting from twice the offset keeps the header still when a drag catches it
        // mid-animation: offset 80 and finger at 500 give 340, and (500 - 340) / 2 is 80 again.
        dragStartY = y - 2 * offset;
        if (animator != null) {
            // Stops a running return so it doesn't fight the finger.
            animator.cancel();
        }
        listener.prepareRefresh();
    }

    private int headerHeight() {
        // Reads the height from the header's layout params, not its measured size, so this is a
        // pixel size only when the header's layout gives one.
        return header.getLayoutParams().height;
    }

    private void applyOffset(int y) {
        // Recorded so the next animation and the next drag start from the current position.
        offset = y;
        header.setTranslationY(y);
        if (target != null) {
            target.setTranslationY(y);
        }
    }

    private void animateOffsetTo(final int y) {
        if (animator != null) {
            animator.cancel();
        }
        // Runs from the current offset, so an interrupted pull or refresh animates from where it
        // is.
        animator = ValueAnimator.ofInt(offset, y).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Android also calls onAnimationEnd after a cancel; this flag keeps a replaced
            // animation from idling the header.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a completed return to 0 outside a refresh resets the header and reports
                // stopRefresh; both an ended refresh and a short pull end here.
                if (!canceled && y == 0 && !refreshing) {
                    header.changeToIdle();
                    if (listener != null) {
                        listener.stopRefresh();
                    }
                }
            }
        });
        animator.start();
    }
}
