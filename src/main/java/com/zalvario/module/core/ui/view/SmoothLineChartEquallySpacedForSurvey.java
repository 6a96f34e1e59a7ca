/*
 * Draws a smoothed line through equally spaced values and fills the area below it. setData keeps
 * the array, finds its largest value and invalidates the view; draw scales every value into the
 * area inside the padding, links neighbours with cubic Bézier curves, fills the closed shape down
 * to the bottom edge and then strokes the curve over it. The same Paint and Path serve every draw.
 */
package com.zalvario.module.core.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SmoothLineChartEquallySpacedForSurvey extends View {
    private float[] data;
    private float minValue;
    private float maxValue;

    private final float defaultPadding;
    private final Paint paint;
    private final Path path;
    private final float strokeWidth;
    private final float padding;

    public SmoothLineChartEquallySpacedForSurvey(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothLineChartEquallySpacedForSurvey(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 8dp of padding and a 2dp stroke are turned into pixels; at density 3 that gives 24px and
        // 6px.
        defaultPadding = 8 * context.getResources().getDisplayMetrics().density;
        strokeWidth = 2 * context.getResources().getDisplayMetrics().density;
        padding = defaultPadding;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);

        path = new Path();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (data == null || data.length == 0) {
            return;
        }

        int n = data.length;
        float usableHeight = getMeasuredHeight() - 2 * padding;
        float usableWidth = getMeasuredWidth() - 2 * padding;
        // With only one value, 2 avoids a zero divisor and the point stays at i = 0 on the left
        // padding edge; 3 values over 200px give x = padding + i * 100.
        float horizontalSegments = (data.length > 1) ? (data.length - 1) : 2;
        // If the range is zero, 2 is used so the y calculation never divides by zero.
        float verticalSpace = maxValue - minValue > 0 ? maxValue - minValue : 2;

        path.reset();
        List<PointF> points = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            // Larger values are drawn higher: with minValue 0, maxValue 4, usableHeight 80 and
            // padding 8, the value 1 gives y = 8 + 80 - 20 = 68.
            float y = padding + usableHeight - ((data[i] - minValue) * usableHeight / verticalSpace);
            points.add(new PointF(padding + i * usableWidth / horizontalSegments, y));
        }

        float prevDx = 0;
        float prevDy = 0;
        float curDx = 0;
        float curDy = 0;
        float smooth = 0.5f;
        float preX;
        float preY;
        float curX;
        float curY;

        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < n; i++) {
            PointF pf = points.get(i);
            preX = points.get(i - 1).x;
            preY = points.get(i - 1).y;

            int nextPreIndex = i + 1;
            if (nextPreIndex < n)
                nextPreIndex = i + 1;
            else
                nextPreIndex = i;
            // The tangent is half the offset from the previous point to the next, or to the
            // current point when i is the last index.
            curDx = (points.get(nextPreIndex).x - points.get(i - 1).x) / 2;
            curDy = (points.get(nextPreIndex).y - points.get(i - 1).y) / 2;
            curX = pf.x;
            curY = pf.y;

            // With smooth at 0.5 the curve bends more than at 0.35; for points 100px apart curDx
            // is 100, putting the second control point 50px left of the point. The first segment's
            // prevDx is 0, so its first control point coincides with the start.
            path.cubicTo(preX + prevDx * smooth, preY + prevDy * smooth, curX - curDx * smooth, curY - curDy * smooth, curX, curY);
            prevDx = curDx;
            prevDy = curDy;
        }

        paint.setColor(0xFF147AFC);
        paint.setStyle(Paint.Style.STROKE);
        // Copied before the closing edges are appended, so the stroke traces only the curve.
        Path line = new Path(path);

        // switch to the fill style and close the path along the bottom edge
        if (n > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFEDF6FF);

            path.lineTo(points.get(n - 1).x, usableHeight + padding);
            path.lineTo(points.get(0).x, usableHeight + padding);
            path.close();
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFF147AFC);
        }
        // the line goes over the fill, so the fill does not hide its lower half
        canvas.drawPath(line, paint);
    }

    public void setData(float[] data) {
        this.data = data;
        if (data != null && data.length >0) {
            // The maximum is seeded from the first value; null or empty input keeps the old
            // maxValue, and draw returns early for it.
            maxValue = data[0];
            for (float value : data) {
                if (value > maxValue) {
                    maxValue = value;
                }
            }
        }
        invalidate();
    }
}
