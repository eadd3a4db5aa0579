package com.mall.dk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.elleria.util.DisplayUtil;

/**
 * On each global layout, compares the window height with the visible frame and reports only
 * changes between open and closed. Call destroy to detach the layout listener and drop the
 * listener reference.
 */
public class KeyboardWatcher {

    // Minimum amount of pixels of the display that need to be hidden by the soft keyboard in order for us to consider
    // it 'shown'
    private float KEYBOARD_VISIBLE_THRESHOLD_DP = 100;

    // The root view is the view at the bottom of the view hierarchy that has a non-null id.
    // We detect root view height changes in order to detect when the soft keyboard has toggled.
    // We assume that the root view will have space on the bottom that the soft keyboard will cover.
    // Note: .getRootView does not work for this, as this reports the root of the current view hierarchy in focus, so
    // if the window has a dialog for instance, this would return the dialog root view (which we do not want).
    private View rootView;

    private int visibleThreshold;

    private ViewTreeObserver.OnGlobalLayoutListener viewTreeObserverListener;
    private OnKeyboardToggleListener onKeyboardToggleListener;

    public KeyboardWatcher(Activity activity) {
        initialize(activity);
    }

    public interface OnKeyboardToggleListener {
        void onKeyboardShown(int keyboardSize);

        void onKeyboardClosed();
    }

    public void setListener(OnKeyboardToggleListener listener) {
        onKeyboardToggleListener = listener;
    }

    public void destroy() {
        if (rootView != null) {
            // removeOnGlobalLayoutListener exists from API 16 onward; earlier releases have only
            // the older name.
            if (Build.VERSION.SDK_INT >= 16) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(viewTreeObserverListener);
            } else {
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(viewTreeObserverListener);
            }
        }
        rootView = null;
        onKeyboardToggleListener = null;
        viewTreeObserverListener = null;
    }

    private void initialize(Activity activity) {
        viewTreeObserverListener = new GlobalLayoutListener();
        rootView = getActivityRoot(activity);
        // The 100 dp threshold in pixels, e.g. 300 px at density 3. Smaller gaps, such as system
        // bars, count as closed.
        visibleThreshold = Math.round(DisplayUtil.dip2px(activity, KEYBOARD_VISIBLE_THRESHOLD_DP));
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(viewTreeObserverListener);
    }

    private boolean hasAdjustResizeInputMode(Activity activity) {
        int softInputMode = activity.getWindow().getAttributes().softInputMode;
        return (softInputMode & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) != 0;
    }


    private static View getActivityRoot(Activity activity) {
        // The first child of the content frame. The constructor must run after setContentView,
        // otherwise this is null and initialize fails.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private final Rect r = new Rect();
        private boolean wasOpened = false;

        @Override
        public void onGlobalLayout() {
            rootView.getWindowVisibleDisplayFrame(r);

            // The difference between the height of the root view and the size of the visible part.
            final int keyboardHeight = rootView.getRootView().getHeight() - r.height();
            boolean isOpen = keyboardHeight > visibleThreshold;
            // wasOpened starts false, so a first layout with the keyboard closed reports nothing.
            if (isOpen == wasOpened) {
                // keyboard state has not changed
                return;
            }
            wasOpened = isOpen;
            if (isOpen) {
                if (onKeyboardToggleListener != null) {
                    // Callbacks are posted so that they run after the layout pass rather than
                    // inside it. Exceptions thrown by the listener are caught and printed.
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (rootView != null) {
                                rootView.removeCallbacks(this);
                            }
                            try {
                                onKeyboardToggleListener.onKeyboardShown(keyboardHeight);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } else {
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (rootView != null) {
                            rootView.removeCallbacks(this);
                        }
                        if (onKeyboardToggleListener != null) {
                            try {
                                onKeyboardToggleListener.onKeyboardClosed();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
    }

}
