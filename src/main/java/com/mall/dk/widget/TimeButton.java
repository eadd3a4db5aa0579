package com.mall.dk.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;

/**
 * Button for asking a verification code. start() disables it and counts down, showing the seconds
 * left followed by the 'after' text; at the end it shows the 'before' text and is enabled again.
 * The end of a running countdown is kept per button id, so onCreate with a saved state (a
 * recreated screen) carries it on; onDestroy stops the ticking.
 */
public class TimeButton extends Button {
    /** Button id -> SystemClock.elapsedRealtime() at which its countdown ends. */
    private static final Map<Integer, Long> END_TIMES = new HashMap<>();

    private String textBefore = "";
    private String textAfter = "";
    private long length = 60 * 1000;
    private long endTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                END_TIMES.remove(getId());
                setText(textBefore);
                setEnabled(true);
                return;
            }
            setText((left + 999) / 1000 + textAfter);
            postDelayed(this, Math.min(left, 1000));
        }
    };

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextBefore(String textBefore) {
        this.textBefore = textBefore;
        if (isEnabled()) {
            setText(textBefore);
        }
    }

    public void setTextAfter(String textAfter) {
        this.textAfter = textAfter;
    }

    /** Length of the countdown in milliseconds. */
    public void setLenght(long length) {
        this.length = length;
    }

    /** Carries on a countdown begun before the screen was recreated; a fresh screen starts clear. */
    public void onCreate(Bundle savedInstanceState) {
        Long end = END_TIMES.get(getId());
        if (savedInstanceState != null && end != null && end > SystemClock.elapsedRealtime()) {
            count(end);
        } else {
            END_TIMES.remove(getId());
        }
    }

    public void start() {
        long end = SystemClock.elapsedRealtime() + length;
        END_TIMES.put(getId(), end);
        count(end);
    }

    public void onDestroy() {
        removeCallbacks(tick);
    }

    private void count(long end) {
        endTime = end;
        setEnabled(false);
        removeCallbacks(tick);
        tick.run();
    }
}
