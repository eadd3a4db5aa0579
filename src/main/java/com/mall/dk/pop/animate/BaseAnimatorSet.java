/*
 * Base for view animations built on one reusable AnimatorSet: subclasses add their animators in
 * setAnimation, and playOn runs them. The configuration calls only store values and return this
 * for chaining, so they take effect on the next playOn. start resets the target, applies the
 * stored settings to the set, wraps the optional listener and starts the set.
 */
package com.mall.dk.pop.animate;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

public abstract class BaseAnimatorSet {

    /**
     * Default run time of 500ms; BounceEnter overwrites it in an initializer.
     */
    protected long durationMillis = 500;
    private long delay;
    private Interpolator interpolator;
    protected AnimatorSet animatorSet;
    private AnimatorListener listener;

    public BaseAnimatorSet() {
        animatorSet = new AnimatorSet();
    }

    protected void start(View target) {
        reset(target);
        // The listener list doubles as a marker: setAnimation runs while no listener is attached.
        // Once the adapter below has been added, which happens only when a listener was supplied,
        // later runs reuse the animators already in the set.
        if(animatorSet.getListeners() == null || animatorSet.getListeners().size() == 0) {
            setAnimation(target);
        }
        animatorSet.setDuration(durationMillis);
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        // A zero or negative delay leaves the set's current start delay unchanged.
        if (delay > 0) {
            animatorSet.setStartDelay(delay);
        }
        // The adapter is attached at most once, on the first run in which the set still has no
        // listeners.
        if(listener != null &&
                (animatorSet.getListeners() == null || animatorSet.getListeners().size() == 0)) {
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart(animation);
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                    listener.onAnimationRepeat(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onAnimationCancel(animation);
                }
            });
        }
        animatorSet.start();
    }

    /**
     * Returns the view to identity alpha, scale, translation and rotation, so each run starts from
     * a neutral state, for example after ZoomOutExit has left the view at alpha 0 and scale 0.
     */
    public static void reset(View view) {
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
        view.setRotationY(0);
        view.setRotationX(0);
    }

    public abstract void setAnimation(View target);

    public AnimatorListener getListener() {
        return listener;
    }

    public BaseAnimatorSet duration(long duration) {
        this.durationMillis = duration;
        return this;
    }

    public BaseAnimatorSet delay(long delay) {
        this.delay = delay;
        return this;
    }

    public BaseAnimatorSet interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public BaseAnimatorSet listener(AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public void playOn(View target) {
        start(target);
    }

    public interface AnimatorListener {
        /**
         * animation start
         */
        void onAnimationStart(Animator animator);

        /**
         * animation end
         */
        void onAnimationEnd(Animator animator);
        /**
         * animation cancel
         */
        void onAnimationCancel(Animator animator);

        /**
         * animation repeat
         */
        void onAnimationRepeat(Animator animator);
    }
}
