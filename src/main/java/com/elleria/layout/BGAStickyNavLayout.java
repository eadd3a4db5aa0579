/*
 * A vertical layout of header, nav bar and content that scrolls itself by at most the header's
 * height. Measuring gives the content the full height minus the nav bar's, so at full scroll the
 * nav bar sits at the top and the content fills the rest. Touch handling takes over vertical drags
 * only while the header should still move: upward while part of it shows, downward while it is
 * partly hidden and the found list is at its top. All other drags reach the children. scrollTo
 * clamps every scroll, including scrollBy from dragging, into 0 to the header height.
 */
package com.elleria.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Three children from top to bottom: a header, a nav bar and the content. Dragging up scrolls the
 * header away until the nav bar sticks at the top; from then on the content scrolls. Dragging down
 * brings the header back once the content's list is at its top. The list is looked up inside the
 * content; regetRecyclerView looks again after the content has changed (a fragment was added).
 */
public class BGAStickyNavLayout extends LinearLayout {
    /**
     * Minimum travel before a move counts as a drag.
     */
    private final int touchSlop;
    private View header;
    private View nav;
    private View content;
    private RecyclerView recyclerView;
    private float lastY;
    private boolean dragging;

    public BGAStickyNavLayout(Context context) {
        this(context, null);
    }

    public BGAStickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are taken by index once, after inflation; views added later are not picked
        // up.
        header = getChildAt(0);
        nav = getChildAt(1);
        content = getChildAt(2);
        regetRecyclerView();
    }

    /** Finds the shown RecyclerView inside the content again. */
    public void regetRecyclerView() {
        recyclerView = findRecyclerView(content);
    }

    private RecyclerView findRecyclerView(View view) {
        // Hidden and gone views are skipped, so a list on a page that isn't shown is not chosen;
        // the search is depth-first and the first match wins.
        if (view == null || view.getVisibility() != VISIBLE) {
            return null;
        }
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shows the header again and brings the list back to its first item. */
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        // Scrolling to 0 shows the whole header again.
        scrollTo(0, 0);
    }

    private int headerHeight() {
        // The measured header height is the whole scroll range of this layout.
        return header == null ? 0 : header.getMeasuredHeight();
    }

    private boolean contentCanScrollUp() {
        if (recyclerView != null) {
            // The found list is asked first; without one, the content view itself is asked.
            return recyclerView.canScrollVertically(-1);
        }
        return content != null && content.canScrollVertically(-1);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            // Up is possible while the header is partly hidden or the content can scroll up; down
            // is possible while the header shows or the content can scroll down.
            return getScrollY() > 0 || contentCanScrollUp();
        }
        return getScrollY() < headerHeight() || (content != null && content.canScrollVertically(direction));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (header == null || nav == null || content == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The header and nav bar are measured with unspecified height, so they take their natural
        // heights.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measureChild(header, widthMeasureSpec, unspecified);
        measureChild(nav, widthMeasureSpec, unspecified);
        // The content fills what is left below the stuck nav bar.
        measureChild(content, widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Math.max(0, height - nav.getMeasuredHeight()), MeasureSpec.EXACTLY));
        // Height 1000, header 300, nav 100: the content gets 900, the children stack to 1300, and
        // scrolling by 300 leaves the nav bar and content filling the view.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (header == null || nav == null || content == null) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        int top = 0;
        for (View child : new View[]{header, nav, content}) {
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
        // Re-clamps the current scroll, since the header height may have changed.
        scrollTo(0, getScrollY());
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, headerHeight())));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // Small moves and moves the layout can't apply go to the children.
                if (Math.abs(dy) > touchSlop
                        && ((dy < 0 && getScrollY() < headerHeight()) || (dy > 0 && getScrollY() > 0 && !contentCanScrollUp()))) {
                    dragging = true;
                    // Measuring from here keeps the first scroll from jumping by the slop
                    // distance.
                    lastY = ev.getY();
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
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Claiming the down event lets the later moves reach this method.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving up gives a negative dy and scrolls the layout up.
                    scrollBy(0, (int) -dy);
                    lastY = ev.getY();
                }
                return true;
            default:
                dragging = false;
                return true;
        }
    }
}
