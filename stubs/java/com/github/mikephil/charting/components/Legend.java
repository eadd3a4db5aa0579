// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry this build uses serves:
// a small working line chart with the members that TrendAdapter calls.
package com.github.mikephil.charting.components;

/**
 * The data set's colour and label, drawn in the chart's lower left corner.
 */
public class Legend extends ComponentBase {
}
