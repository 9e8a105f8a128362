// 代替 MPAndroidChart 3.0.x 的 LineChart：在 onDraw 里画网格、坐标轴标签、折线、圆点和数值，
// 支持横向拖动、双指横向缩放和点选高亮；没有数据时居中画 noDataText。图例和描述不画。
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.DecimalFormat;

public class LineChart extends View {
    private final float dp = getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private LineData data;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private boolean drawBorders;
    private boolean drawGridBackground = true;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean touchEnabled = true, dragEnabled = true, scaleEnabled = true;
    // 横向缩放倍数与平移像素；上次绘制用的取值范围
    private float zoom = 1f, pan;
    private float xMin, xMax, yMin, yMax;
    private Entry highlighted;
    private LineDataSet highlightedSet;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaler;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (dragEnabled) {
                    setPan(pan - dx);
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                highlight(e.getX());
                return true;
            }
        });
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                if (scaleEnabled) {
                    float newZoom = Math.max(1f, Math.min(20f, zoom * d.getScaleFactor()));
                    float focus = d.getFocusX() - content.left;
                    float newPan = focus - (focus - pan) * newZoom / zoom;
                    zoom = newZoom;
                    setPan(newPan);
                }
                return true;
            }
        });
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** 这个替身只做横向缩放，双指缩放总是开着 */
    public void setPinchZoom(boolean enabled) {
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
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

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public float getYMin() {
        return data.getYMin();
    }

    public float getYMax() {
        return data.getYMax();
    }

    /** 不做动画，直接重画 */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        scaler.onTouchEvent(event);
        gestures.onTouchEvent(event);
        return true;
    }

    private void setPan(float newPan) {
        pan = newPan;
        invalidate();
    }

    /** 高亮离点击位置横向最近的点 */
    private void highlight(float touchX) {
        highlighted = null;
        float best = Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                float distance = Math.abs(px(e.getX()) - touchX);
                if (distance < best) {
                    best = distance;
                    highlighted = e;
                    highlightedSet = set;
                }
            }
        }
        invalidate();
    }

    private float px(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width() * zoom + pan;
    }

    private float py(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    /** 约 5 格的整齐刻度间隔（1、2、5 乘 10 的幂），不小于 granularity */
    private static float interval(float range, float granularity) {
        double raw = range / 5.0;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / magnitude;
        double step = (n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10) * magnitude;
        return (float) Math.max(step, granularity);
    }

    private void textStyle(int color, float size) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextSize(size * dp);
    }

    private void lineStyle(int color, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width * dp);
    }

    /** 纵轴标签占的宽度，不画标签时留 4dp */
    private float axisWidth(YAxis axis, float yStep) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 4 * dp;
        }
        textStyle(axis.getTextColor(), axis.getTextSize());
        float width = 0;
        for (long k = (long) Math.ceil(yMin / yStep); k * yStep <= yMax + yStep / 1000; k++) {
            width = Math.max(width, paint.measureText(axis.getFormattedLabel(k * yStep)));
        }
        return width + axis.getXOffset() * dp * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            textStyle(noDataTextColor, 12);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        xMin = data.getXMin();
        xMax = data.getXMax();
        if (xMin == xMax) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        yMin = axisLeft.getAxisMinimum(data.getYMin());
        yMax = axisLeft.getAxisMaximum(data.getYMax());
        if (yMin >= yMax) {
            yMin -= 1f;
            yMax = yMin + 2f;
        }
        float yStep = interval(yMax - yMin, axisLeft.getGranularity());
        float top = getPaddingTop() + 4 * dp, bottom = getHeight() - getPaddingBottom() - 4 * dp;
        for (LineDataSet set : data.getDataSets()) {
            top = Math.max(top, getPaddingTop() + (set.getCircleSize() + set.getValueTextSize() + 4) * dp);
        }
        float xLabelHeight = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? (xAxis.getTextSize() + 6) * dp : 0;
        if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) {
            top += xLabelHeight;
        } else {
            bottom -= xLabelHeight;
        }
        content.set(getPaddingLeft() + axisWidth(axisLeft, yStep), top,
                getWidth() - getPaddingRight() - axisWidth(axisRight, yStep), bottom);
        pan = Math.max(-(zoom - 1f) * content.width(), Math.min(0f, pan));
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, yStep, true);
        drawYAxis(canvas, axisRight, yStep, false);
        drawXAxis(canvas);
        if (drawBorders) {
            lineStyle(Color.BLACK, 1);
            canvas.drawRect(content, paint);
        }
        canvas.save();
        if (zoom > 1f) {
            canvas.clipRect(content.left, 0, content.right, getHeight());
        }
        DecimalFormat format = new DecimalFormat("0.##");
        for (LineDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (Entry e : set.getEntries()) {
                if (path.isEmpty()) {
                    path.moveTo(px(e.getX()), py(e.getY()));
                } else {
                    path.lineTo(px(e.getX()), py(e.getY()));
                }
            }
            lineStyle(set.getColor(), set.getLineWidth());
            canvas.drawPath(path, paint);
            for (Entry e : set.getEntries()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(px(e.getX()), py(e.getY()), set.getCircleSize() * dp, paint);
                textStyle(set.getValueTextColor(), set.getValueTextSize());
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(format.format(e.getY()), px(e.getX()), py(e.getY()) - (set.getCircleSize() + 2) * dp, paint);
            }
        }
        if (highlighted != null && highlightedSet.isHighlightEnabled()) {
            lineStyle(highlightedSet.getHighLightColor(), highlightedSet.getHighlightLineWidth());
            float x = px(highlighted.getX()), y = py(highlighted.getY());
            canvas.drawLine(x, content.top, x, content.bottom, paint);
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        canvas.restore();
    }

    /** 横向网格线、轴线和标签；左轴标签右对齐在图左侧，右轴标签在图右侧 */
    private void drawYAxis(Canvas canvas, YAxis axis, float yStep, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float edge = left ? content.left : content.right;
        for (long k = (long) Math.ceil(yMin / yStep); k * yStep <= yMax + yStep / 1000; k++) {
            float y = py(k * yStep);
            if (axis.isDrawGridLinesEnabled()) {
                lineStyle(axis.getGridColor(), 0.5f);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                textStyle(axis.getTextColor(), axis.getTextSize());
                paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float offset = axis.getXOffset() * dp;
                canvas.drawText(axis.getFormattedLabel(k * yStep), left ? edge - offset : edge + offset, y + paint.getTextSize() / 3, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            lineStyle(axis.getGridColor(), 1);
            canvas.drawLine(edge, content.top, edge, content.bottom, paint);
        }
    }

    /** 竖向网格线、轴线和标签，只画可见范围内的刻度 */
    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float from = xMin + (-pan) / (content.width() * zoom) * (xMax - xMin);
        float to = from + (xMax - xMin) / zoom;
        float step = interval(to - from, xAxis.getGranularity());
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float edge = bottom ? content.bottom : content.top;
        for (long k = (long) Math.ceil(from / step); k * step <= to + step / 1000; k++) {
            float x = px(k * step);
            if (xAxis.isDrawGridLinesEnabled()) {
                lineStyle(xAxis.getGridColor(), 0.5f);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                textStyle(xAxis.getTextColor(), xAxis.getTextSize());
                paint.setTextAlign(Paint.Align.CENTER);
                String label = xAxis.getFormattedLabel(k * step);
                float half = paint.measureText(label) / 2;
                if (xAxis.isAvoidFirstLastClippingEnabled()) {
                    x = Math.max(half, Math.min(getWidth() - half, x));
                }
                canvas.drawText(label, x, bottom ? edge + (xAxis.getTextSize() + 3) * dp : edge - 3 * dp, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            lineStyle(xAxis.getGridColor(), 1);
            canvas.drawLine(content.left, edge, content.right, edge, paint);
        }
    }
}
