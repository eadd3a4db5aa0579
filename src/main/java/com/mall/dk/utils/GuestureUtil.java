/*
 * Routes touches on one view into a GestureDetector and turns its confirmed single taps and double
 * taps into TapListener callbacks. initListener attaches the view and tap sets the listener. The
 * listener is read at each gesture, so it can be set or replaced after attaching. Double taps are
 * throttled: after one fires, later ones are ignored until an Rx timer resets the counter two
 * seconds on.
 */
package com.mall.dk.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class GuestureUtil {

    private TapListener listener;
    private GestureDetector mGestureDetector;

    public interface TapListener {
        void singleCall();

        void doubleCall();
    }

    public static class SimpleTapListener implements TapListener {

        @Override
        public void singleCall() {

        }

        @Override
        public void doubleCall() {

        }
    }

    public GuestureUtil(){
        mGestureDetector = new GestureDetector(new GuestureListener());
    }

    /**
     * A null view is ignored. The same instance is returned, so initListener(view).tap(listener)
     * can be chained.
     */
    public GuestureUtil initListener(View view){
        if (view != null) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return mGestureDetector != null ? mGestureDetector.onTouchEvent(event) : false;
                }
            });
        }
        return this;
    }

    public void tap(TapListener listener){
        this.listener = listener;
    }


    class GuestureListener extends GestureDetector.SimpleOnGestureListener {

        private int count = 0;
        private long firstTime;

        /**
         * The detector calls this only after ruling out a second tap, so a double tap never also
         * reports a single tap.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (listener != null) {
                listener.singleCall();
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
                // The detector calls this for each down, move and up event of a double tap. The
                // count guard lets only the first of them reach doubleCall. The delayed Observable
                // sets count back to 0 after two seconds, or on error, on RxJava's default delay
                // scheduler.
                if (count == 0) {
                    count++;
                    Observable.just(1).delay(2, TimeUnit.SECONDS).subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            count = 0;
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            count = 0;
                        }
                    });
                    if (listener != null) {
                        listener.doubleCall();
                    }
                }

                return false;

        }
    }

}
