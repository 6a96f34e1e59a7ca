// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A line chart that keeps the lines it is given and draws them as plain polylines over the x labels. Its
 * content description lists each labelled line's values, so the values it shows can be read. A tap selects the
 * point of the first line nearest to it.
 */
public class LineChart extends View {
    private LineData data;
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener selectionListener;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom = false;
    private boolean doubleTapToZoomEnabled = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public Description getDescription() { return description; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Legend getLegend() { return legend; }

    public boolean isScaleYEnabled() { return scaleYEnabled; }

    public void setScaleYEnabled(boolean enabled) { this.scaleYEnabled = enabled; }

    public void setPinchZoom(boolean enabled) { this.pinchZoom = enabled; }

    public boolean isDoubleTapToZoomEnabled() { return doubleTapToZoomEnabled; }

    public void setDoubleTapToZoomEnabled(boolean enabled) { this.doubleTapToZoomEnabled = enabled; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { this.selectionListener = listener; }

    public LineData getData() { return data; }

    public void setData(LineData data) {
        this.data = data;
        setContentDescription(describe());
        invalidate();
    }

    /** The x label of [x]: the axis formatter's, or the number. */
    private String label(float x) {
        return xAxis.getValueFormatter() != null ? xAxis.getValueFormatter().getAxisLabel(x, xAxis) : String.format(Locale.ROOT, "%.0f", x);
    }

    /** Each labelled line with its points, as "label: x-label value, ..."; lines joined by "; ". */
    private String describe() {
        if (data == null) return null;
        List<String> lines = new ArrayList<>();
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) continue;
            List<String> points = new ArrayList<>();
            for (Entry e : set.getEntries()) points.add((label(e.getX()) + " " + String.format(Locale.ROOT, "%.1f", e.getY())).trim());
            lines.add(set.getLabel() + ": " + String.join(", ", points));
        }
        return String.join("; ", lines);
    }

    private float minX, maxX, minY, maxY;

    private void bounds() {
        minX = Float.MAX_VALUE; maxX = -Float.MAX_VALUE; minY = Float.MAX_VALUE; maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX()); maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY()); maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) { minX = 0; maxX = 1; minY = 0; maxY = 1; }
        if (maxX == minX) maxX = minX + 1;
        if (maxY == minY) maxY = minY + 1;
    }

    private float px(float x) { return getPaddingLeft() + 24 + (x - minX) / (maxX - minX) * (getWidth() - getPaddingLeft() - getPaddingRight() - 48); }

    private float py(float y) { return getHeight() - getPaddingBottom() - 32 - (y - minY) / (maxY - minY) * (getHeight() - getPaddingTop() - getPaddingBottom() - 48); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        bounds();
        paint.setStyle(Paint.Style.STROKE);
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getLineWidth() <= 0) continue;
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            List<Entry> points = set.getEntries();
            for (int i = 1; i < points.size(); i++) {
                canvas.drawLine(px(points.get(i - 1).getX()), py(points.get(i - 1).getY()), px(points.get(i).getX()), py(points.get(i).getY()), paint);
            }
            if (set instanceof LineDataSet && ((LineDataSet) set).isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(((LineDataSet) set).getCircleColor());
                for (Entry e : points) canvas.drawCircle(px(e.getX()), py(e.getY()), 4 * getResources().getDisplayMetrics().density, paint);
                paint.setStyle(Paint.Style.STROKE);
            }
        }
        if (xAxis.isEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
            for (float x = (float) Math.ceil(minX); x <= maxX; x += Math.max(1f, xAxis.getGranularity())) {
                canvas.drawText(label(x), px(x), getHeight() - getPaddingBottom() - 8, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        if (selectionListener == null) return true;
        List<ILineDataSet> sets = data == null ? new ArrayList<>() : data.getDataSets();
        if (data != null) bounds();
        for (int s = 0; s < sets.size(); s++) {
            Entry nearest = null;
            for (Entry e : sets.get(s).getEntries()) {
                if (nearest == null || Math.abs(px(e.getX()) - event.getX()) < Math.abs(px(nearest.getX()) - event.getX())) nearest = e;
            }
            if (nearest != null && sets.get(s).getLabel() != null && !sets.get(s).getLabel().isEmpty()) {
                selectionListener.onValueSelected(nearest, new Highlight(nearest.getX(), nearest.getY(), s));
                return true;
            }
        }
        selectionListener.onNothingSelected();
        return true;
    }
}
