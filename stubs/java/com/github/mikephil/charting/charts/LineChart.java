// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry this build uses serves:
// a small working line chart with the members that TrendAdapter calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Draws its data sets as lines with a circle and the value on each point, inside the left axis's
 * range, with labels and grid lines for both axes. It can be zoomed and dragged horizontally; the
 * window shows (x range / zoom) x units starting at the x that moveViewToX names.
 */
public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private LineData data;
    private String noDataText = "No chart data available.";
    private boolean drawBorders;
    private boolean drawGridBackground;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;

    /** Horizontal zoom (1 shows the whole x range) and the x value at the window's left edge. */
    private float scaleX = 1f;
    private float lowX = -Float.MAX_VALUE;
    private final RectF content = new RectF();
    private float lastTouchX;

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final ScaleGestureDetector scaleDetector;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(10 * density);
        textPaint.setColor(Color.BLACK);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (scaleXEnabled) {
                    zoom(detector.getScaleFactor(), 1f, detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    /** Redraws after the data changed. */
    public void notifyDataSetChanged() {
        // Unlike MPAndroidChart, whose version also recomputes the axis ranges, legend and
        // offsets, this stub only redraws; onDraw here recomputes ranges and layout on every
        // drawing.
        invalidate();
    }

    /** Shown instead of the chart while there is no data. */
    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** Fills the plot area with light grey. */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Horizontal dragging of a zoomed chart. */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** The y range is never zoomed, so there is nothing to drag vertically. */
    public void setDragYEnabled(boolean enabled) {
    }

    /** Pinching zooms the x axis. */
    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    /** The y range is never zoomed. */
    public void setScaleYEnabled(boolean enabled) {
    }

    /** This chart has no double-tap zoom. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /**
     * Multiplies the horizontal zoom by {@code scaleX}, keeping the x value at pixel {@code x} in
     * place once the chart has been drawn. The y range always stays whole, so {@code scaleY} and
     * {@code y} change nothing.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // MPAndroidChart's zoom also scales the y axis by scaleY around y, but this stub zooms
        // only x and never below 1.
        float newScale = Math.max(1f, this.scaleX * scaleX);
        if (data != null && content.width() > 0 && lowX != -Float.MAX_VALUE) {
            float fraction = Math.max(0f, Math.min(1f, (x - content.left) / content.width()));
            float[] range = xRange();
            float oldVisible = (range[1] - range[0]) / this.scaleX;
            float pivot = lowX + fraction * oldVisible;
            lowX = pivot - fraction * (range[1] - range[0]) / newScale;
        }
        this.scaleX = newScale;
        invalidate();
    }

    /** Puts {@code xValue} at the left edge of the visible window (as far as the range allows). */
    public void moveViewToX(float xValue) {
        lowX = xValue;
        invalidate();
    }

    private float[] xRange() {
        return xAxis.range(data.getXMin(), data.getXMax());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled && event.getPointerCount() == 1 && content.width() > 0) {
                    float[] range = xRange();
                    float visible = (range[1] - range[0]) / scaleX;
                    lowX -= (event.getX() - lastTouchX) / content.width() * visible;
                    invalidate();
                }
                lastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(Color.rgb(247, 189, 51));
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            textPaint.setColor(Color.BLACK);
            return;
        }
        float[] xr = xRange();
        float[] yr = axisLeft.range(data.getYMin(), data.getYMax());
        float[] rr = axisRight.range(data.getYMin(), data.getYMax());
        // each formatter is asked once per label per drawing, in label order
        float[] yValues = axisLeft.labelValues(yr[0], yr[1]);
        String[] yLabels = labels(axisLeft, yValues);
        float[] rValues = axisRight.labelValues(rr[0], rr[1]);
        String[] rLabels = labels(axisRight, rValues);

        float pad = 8 * density;
        float textHeight = textPaint.getFontSpacing();
        float maxCircle = 0f;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            maxCircle = Math.max(maxCircle, data.getDataSetByIndex(i).getCircleRadius() * density);
        }
        boolean legendShown = legend.isEnabled() && !legendText().isEmpty();
        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        content.set(pad + widest(axisLeft, yLabels), pad + maxCircle,
                getWidth() - pad - widest(axisRight, rLabels), getHeight() - pad);
        if (xLabels && xBottom) {
            content.bottom -= textHeight + pad / 2;
        } else if (xLabels) {
            content.top += textHeight + pad / 2;
        }
        if (legendShown || (description.isEnabled() && description.getText() != null
                && !description.getText().isEmpty())) {
            content.bottom -= textHeight + pad / 2;
        }
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        // the visible x window
        float visible = (xr[1] - xr[0]) / scaleX;
        lowX = Math.max(xr[0], Math.min(lowX, xr[1] - visible));
        float highX = lowX + visible;
        float[] xValues = xAxis.labelValues(lowX, highX);

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        boolean gridBehind = axisLeft.isDrawGridLinesBehindDataEnabled();
        if (gridBehind) {
            drawGrid(canvas, xValues, yValues, lowX, visible, yr);
        }
        drawData(canvas, lowX, visible, yr);
        if (!gridBehind) {
            drawGrid(canvas, xValues, yValues, lowX, visible, yr);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        if (axisLeft.isEnabled() && axisLeft.isDrawZeroLineEnabled() && yr[0] <= 0 && yr[1] >= 0) {
            paint.setColor(axisLeft.getZeroLineColor());
            float y0 = toPixelY(0, yr);
            canvas.drawLine(content.left, y0, content.right, y0, paint);
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            float y = xBottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            paint.setColor(axisRight.getAxisLineColor());
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }
        if (drawBorders) {
            paint.setColor(Color.BLACK);
            canvas.drawRect(content, paint);
        }

        // labels
        if (xLabels) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            float y = xBottom ? content.bottom + pad / 2 + textHeight - textPaint.descent()
                    : content.top - pad / 2 - textPaint.descent();
            for (float v : xValues) {
                canvas.drawText(xAxis.format(v), toPixelX(v, lowX, visible), y, textPaint);
            }
        }
        drawYLabels(canvas, axisLeft, yValues, yLabels, yr, true);
        drawYLabels(canvas, axisRight, rValues, rLabels, rr, false);

        float footY = getHeight() - pad / 2 - textPaint.descent();
        if (legendShown) {
            // MPAndroidChart's legend has an entry for each data set, but this stub shows only the
            // first set's colour and label.
            LineDataSet first = data.getDataSetByIndex(0);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(first.getColor());
            float box = textPaint.getTextSize() * 0.8f;
            canvas.drawRect(pad, footY - box, pad + box, footY, paint);
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(legendText(), pad + box + pad / 2, footY, textPaint);
        }
        if (description.isEnabled() && description.getText() != null) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - pad, footY, textPaint);
        }
    }

    private String legendText() {
        String label = data.getDataSetByIndex(0).getLabel();
        return label != null ? label : "";
    }

    private String[] labels(YAxis axis, float[] values) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return new String[0];
        }
        String[] labels = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            labels[i] = axis.format(values[i]);
        }
        return labels;
    }

    private float widest(AxisBase axis, String[] labels) {
        if (!axis.isEnabled()) {
            return 0f;
        }
        float width = 0f;
        for (String label : labels) {
            width = Math.max(width, textPaint.measureText(label));
        }
        return width > 0 ? width + 4 * density : 0f;
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float[] values, String[] labels, float[] range, boolean left) {
        if (labels.length == 0) {
            return;
        }
        textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? content.left - 4 * density : content.right + 4 * density;
        float centre = (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < values.length; i++) {
            canvas.drawText(labels[i], x, toPixelY(values[i], range) - centre, textPaint);
        }
    }

    private void drawGrid(Canvas canvas, float[] xValues, float[] yValues, float low, float visible, float[] yr) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(xAxis.getGridColor());
            for (float v : xValues) {
                float x = toPixelX(v, low, visible);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            paint.setColor(axisLeft.getGridColor());
            for (float v : yValues) {
                float y = toPixelY(v, yr);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
        }
    }

    private void drawData(Canvas canvas, float low, float visible, float[] yr) {
        canvas.save();
        // circles and values may reach a little outside the plot's sides and top
        canvas.clipRect(content.left, 0, content.right, content.bottom);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            LineDataSet set = data.getDataSetByIndex(s);
            List<Entry> entries = set.getValues();
            if (entries.isEmpty()) {
                continue;
            }
            path.reset();
            for (int i = 0; i < entries.size(); i++) {
                float x = toPixelX(entries.get(i).getX(), low, visible);
                float y = toPixelY(entries.get(i).getY(), yr);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * density);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);

            float radius = set.getCircleRadius() * density;
            textPaint.setTextAlign(Paint.Align.CENTER);
            float oldSize = textPaint.getTextSize();
            textPaint.setTextSize(set.getValueTextSize() * density);
            paint.setStyle(Paint.Style.FILL);
            for (Entry e : entries) {
                float x = toPixelX(e.getX(), low, visible);
                float y = toPixelY(e.getY(), yr);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2, paint);
                }
                float value = e.getY();
                String text = value == Math.round(value) ? String.valueOf(Math.round(value)) : String.valueOf(value);
                canvas.drawText(text, x, y - radius - textPaint.descent(), textPaint);
            }
            textPaint.setTextSize(oldSize);
        }
        canvas.restore();
    }

    private float toPixelX(float x, float low, float visible) {
        return content.left + (x - low) / visible * content.width();
    }

    private float toPixelY(float y, float[] range) {
        return content.bottom - (y - range[0]) / (range[1] - range[0]) * content.height();
    }
}
