// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry this build uses serves:
// a small working line chart with the members that TrendAdapter calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * What the axes share: range, labels, grid lines and the axis line.
 */
public abstract class AxisBase extends ComponentBase {

    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private boolean drawGridLinesBehindData = true;
    private int gridColor = 0xFFC0C0C0;
    private int axisLineColor = 0xFF808080;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private int labelCount = 6;
    private boolean forceLabels;
    private float spaceMax;
    private boolean customAxisMin;
    private boolean customAxisMax;
    private float axisMinimum;
    private float axisMaximum;
    private IAxisValueFormatter valueFormatter;

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public boolean isDrawGridLinesBehindDataEnabled() {
        return drawGridLinesBehindData;
    }

    /** true draws the grid lines under the data, false over it. */
    public void setDrawGridLinesBehindData(boolean drawGridLinesBehindData) {
        this.drawGridLinesBehindData = drawGridLinesBehindData;
    }

    /** This chart has no limit lines, so there is nothing to order. */
    public void setDrawLimitLinesBehindData(boolean drawLimitLinesBehindData) {
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    /** The smallest step between two labels; setting it turns the limit on. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        this.granularityEnabled = true;
    }

    public void setGranularityEnabled(boolean granularityEnabled) {
        this.granularityEnabled = granularityEnabled;
    }

    /**
     * @param count about how many labels to show (2 to 25)
     * @param force true shows exactly {@code count} labels, evenly spread from minimum to maximum
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(count, 25));
        forceLabels = force;
    }

    /** Room added after the largest value when the maximum is not set. */
    public void setSpaceMax(float spaceMax) {
        this.spaceMax = spaceMax;
    }

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
    }

    /** Lets the data decide the minimum again. */
    public void resetAxisMinimum() {
        customAxisMin = false;
    }

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /**
     * The axis range for data from {@code dataMin} to {@code dataMax}: set values win, the maximum
     * gets spaceMax added, and an empty range is widened by 1 on each side.
     */
    public float[] range(float dataMin, float dataMax) {
        float min = customAxisMin ? axisMinimum : dataMin;
        float max = customAxisMax ? axisMaximum : dataMax + spaceMax;
        if (max <= min) {
            if (!customAxisMin) {
                min = max - 1f;
            }
            if (max <= min) {
                max = min + 1f;
            }
        }
        return new float[]{min, max};
    }

    /** The values that get a label (and a grid line) between {@code min} and {@code max}. */
    public float[] labelValues(float min, float max) {
        float range = max - min;
        if (forceLabels) {
            float[] values = new float[labelCount];
            float step = range / (labelCount - 1);
            for (int i = 0; i < labelCount; i++) {
                values[i] = min + step * i;
            }
            return values;
        }
        double interval = range / labelCount;
        if (granularityEnabled && interval < granularity) {
            interval = granularity;
        }
        // keep one significant digit, and make 6 to 9 the next power of ten
        double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
        double digit = Math.round(interval / magnitude);
        interval = (digit > 5 ? 10 : digit) * magnitude;
        if (granularityEnabled && interval < granularity) {
            interval = granularity;
        }
        double first = Math.ceil(min / interval) * interval;
        int n = 0;
        for (double v = first; v <= max + interval * 1e-6; v += interval) {
            n++;
        }
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            values[i] = (float) (first + interval * i);
        }
        return values;
    }

    /** The label for {@code value}: from the value formatter, or the number itself. */
    public String format(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        if (value == Math.round(value)) {
            return String.valueOf(Math.round(value));
        }
        return String.format(java.util.Locale.US, "%.1f", value);
    }
}
