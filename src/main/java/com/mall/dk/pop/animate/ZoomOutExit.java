/*
 * Exit over the default 500ms: alpha drops to 0 in the first 250ms while the scale shrinks from 1
 * to 0.3, then reaches 0.
 */
package com.mall.dk.pop.animate;

import android.animation.ObjectAnimator;
import android.view.View;

public class ZoomOutExit extends BaseAnimatorSet {

    @Override
    public void setAnimation(View target) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 0,0),
                ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.3f, 0f),
                ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.3f, 0f)
        );
    }
}
