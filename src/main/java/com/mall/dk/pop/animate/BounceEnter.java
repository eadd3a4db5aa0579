/*
 * Pop-in over 700ms: the view fades in while its scale goes from 0.5 to 1.05, then 0.95, then 1,
 * in three steps of about 233ms each.
 */
package com.mall.dk.pop.animate;

import android.animation.ObjectAnimator;
import android.view.View;

public class BounceEnter extends BaseAnimatorSet {
    {
        this.durationMillis = 700;
    }
    @Override
    public void setAnimation(View target) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0, 1,1,1),
                ObjectAnimator.ofFloat(target, "scaleX", 0.5f, 1.05f, 0.95f, 1f),
                ObjectAnimator.ofFloat(target, "scaleY", 0.5f, 1.05f, 0.95f, 1f)
        );
    }
}
