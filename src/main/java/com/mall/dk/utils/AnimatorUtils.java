package com.mall.dk.utils;

import android.animation.Animator;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the animators that a page starts, so that it can stop them all when it leaves the screen.
 */
public class AnimatorUtils {

    private static final List<Animator> animators = new ArrayList<>();

    /**
     * Starts {@code animator} and keeps it until it ends or {@link #cancelAll()} runs.
     */
    public static void start(Animator animator) {
        animators.add(animator);
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animators.remove(animation);
            }
        });
        animator.start();
    }

    /**
     * Cancels every kept animator that is still running.
     */
    public static void cancelAll() {
        List<Animator> running = new ArrayList<>(animators);
        animators.clear();
        for (Animator animator : running) {
            animator.cancel();
        }
    }
}
