/*
 * Guards against repeated clicks. The view is disabled as soon as a click arrives from
 * RxView.clicks, the consumer runs on the main thread, and the view is re-enabled 500 ms later
 * whether the consumer returned or threw. setClicks wires one consumer onto several views.
 */
package com.mall.dk.utils;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public class RxUtils {

    static void scheduleReenable(View view) {
        postViewDelay(view);
    }


    public static void setClick(final View view, final Consumer consumer) {
        RxView.clicks(view)
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        // The filter is used only for its side effect: it disables the view and
                        // lets every click through.
                        view.setEnabled(false);
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (consumer != null) {
                            // The consumer receives the clicked view rather than the click event,
                            // so one consumer shared through setClicks can tell the views apart.
                            consumer.accept(view);
                        }
                        scheduleReenable(view);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An exception from the consumer ends this subscription. The view is still
                        // re-enabled, but later clicks are no longer delivered.
                        throwable.printStackTrace();
                        scheduleReenable(view);
                    }
                });
    }

    public static void setClicks(Consumer consumer, View... views) {
        if (views.length == 0) {
            return;
        }
        for (View view : views) {
            setClick(view, consumer);
        }
    }

    /**
     * 延时启用
     */
    private static void postViewDelay(final View view) {

        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.removeCallbacks(this);
                    view.setEnabled(true);
                }
            }
        }, 500);
    }
}
