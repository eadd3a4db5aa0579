// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry this build uses serves:
// a small working line chart with the members that TrendAdapter calls.
package com.github.mikephil.charting.components;

/**
 * A vertical axis. The left one's range places the data; labels sit beside the plot.
 */
public class YAxis extends AxisBase {

    private boolean drawZeroLine;
    private int zeroLineColor = 0xFF808080;

    /** true fixes the minimum at 0; false lets the data decide it again. */
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            setAxisMinimum(0f);
        } else {
            resetAxisMinimum();
        }
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    /** Draws a line at the value 0 (when 0 is in range). */
    public void setDrawZeroLine(boolean drawZeroLine) {
        this.drawZeroLine = drawZeroLine;
    }

    public int getZeroLineColor() {
        return zeroLineColor;
    }

    public void setZeroLineColor(int zeroLineColor) {
        this.zeroLineColor = zeroLineColor;
    }
}
