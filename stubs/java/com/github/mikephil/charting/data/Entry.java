// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry this build uses serves:
// a small working line chart with the members that TrendAdapter calls.
package com.github.mikephil.charting.data;

/**
 * One point of a data set.
 */
public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
