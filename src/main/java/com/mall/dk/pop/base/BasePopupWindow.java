package com.mall.dk.pop.base;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DimenRes;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mall.dk.pop.animate.BaseAnimatorSet;

/**
 * Full-screen popup built from a subclass's layout. The inflated root (outsideView) fills the window
 * and acts as the shaded backdrop; animaView is the card inside it that the show and dismiss
 * animations play on.
 * <p>
 * The constructor inflates the view and calls getAnimaView(), so a popup is ready to use right after
 * {@code new}. Subclasses show it through {@link #popupWindow}; the show animation starts each time
 * the content is attached to a window, and {@link #dismiss()} plays the dismiss animation (when one is
 * set) before closing the window.
 */
public abstract class BasePopupWindow {

    protected Activity context;
    protected PopupWindow popupWindow;
    /** The inflated root; it covers the whole window. */
    protected View outsideView;
    /** The card that the animations play on. */
    protected View animaView;
    /** Scratch space for screen locations; null until a subclass needs it. */
    protected int[] location;

    private BaseAnimatorSet dismissAnim;
    /** True while the popup is being closed by this class, so the window may really go. */
    private boolean closing;

    public BasePopupWindow(Activity context) {
        this.context = context;
        outsideView = getPopupView();
        // A tap on the backdrop closes the popup unless the subclass says it cannot be cancelled.
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCancelable()) {
                    dismiss();
                }
            }
        });
        outsideView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                playShowAnimation();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        popupWindow = new PopupWindow(outsideView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true) {
            @Override
            public void dismiss() {
                // The back key and the system close the window through here: they go through the
                // popup's own dismiss (animation, cancelable check) first.
                if (closing) {
                    super.dismiss();
                } else if (isCancelable()) {
                    BasePopupWindow.this.dismiss();
                }
            }
        };
        // A background lets the window receive the back key; the layout draws its own shade.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The view animations replace the window animation.
        popupWindow.setAnimationStyle(0);
        animaView = getAnimaView();
        if (animaView != null) {
            // Taps on the card itself must not fall through to the backdrop.
            animaView.setClickable(true);
        }
    }

    /**
     * Inflates the popup's layout. Called once, from the constructor.
     */
    public abstract View getPopupView();

    /**
     * Looks up (and sizes) the card inside the layout and returns it.
     */
    public abstract View getAnimaView();

    /**
     * Shows the popup over the window of {@code parent}, covering it.
     */
    public void showPopupWindow(View parent) {
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * The animation played on animaView each time the popup appears; none by default.
     */
    public BaseAnimatorSet getShowAnimator(View animaView) {
        return null;
    }

    /**
     * Sets the animation that {@link #dismiss()} plays on animaView before closing the window.
     */
    public void setDismissAnim(BaseAnimatorSet dismissAnim) {
        this.dismissAnim = dismissAnim;
    }

    /**
     * Whether a tap on the backdrop or the back key closes the popup.
     */
    protected boolean isCancelable() {
        return true;
    }

    public View findView(@IdRes int id) {
        return outsideView.findViewById(id);
    }

    public int getDimen(@DimenRes int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Closes the popup, after the dismiss animation when one is set. Calls while the animation runs
     * are ignored.
     */
    public void dismiss() {
        if (!popupWindow.isShowing() || closing) {
            return;
        }
        if (dismissAnim != null && animaView != null) {
            closing = true;
            dismissAnim.listener(new BaseAnimatorSet.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    closeWindow();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            }).playOn(animaView);
        } else {
            closeWindow();
        }
    }

    private void closeWindow() {
        closing = true;
        popupWindow.dismiss();
        closing = false;
        if (animaView != null) {
            // Undo what the dismiss animation left behind, so the next show starts from a whole card.
            BaseAnimatorSet.reset(animaView);
        }
    }

    private void playShowAnimation() {
        if (animaView == null) {
            return;
        }
        BaseAnimatorSet showAnim = getShowAnimator(animaView);
        if (showAnim != null) {
            showAnim.playOn(animaView);
        } else {
            BaseAnimatorSet.reset(animaView);
        }
    }
}
