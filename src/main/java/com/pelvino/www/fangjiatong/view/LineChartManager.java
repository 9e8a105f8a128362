/*
 * Builds and styles a one-line MPAndroidChart LineChart from x labels and y values. getyValues
 * turns a Float list into the array that initSingleLineChart expects. initSingleLineChart makes
 * one entry per label, with x equal to the label's index, styles the data set and passes it to
 * initDataStyle, which attaches the data, sets up the axes and animates. The data set label is
 * read from the static lineName, so setLineName must run first and applies to every later chart.
 */
package com.pelvino.www.fangjiatong.view;

import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

public class LineChartManager {
    /**
     * Shared label for each data set that initSingleLineChart builds. It stays empty until
     * setLineName is called.
     */
    private static String lineName = "";
    private static String lineName1 = "";

    /**
     * Copies the elements in order. An empty list gives an empty array, and a null element throws
     * when it is unboxed.
     */
    public static float[] getyValues(ArrayList<Float> list) {
        float[] floats = new float[list.size()];
        for (int i = 0; i < list.size(); i++) {
            floats[i] = list.get(i);
        }
        return floats;
    }

    public static LineData initSingleLineChart(LineChart mLineChart, ArrayList<String> xValues, final float[] datas) {
        ArrayList<Entry> yValues = new ArrayList<>();
        // Loops over xValues, not datas, so datas needs at least as many values as there are
        // labels, or indexing throws, and extra values are ignored. With labels A, B, C and values
        // 5, 7, 6 the entries are (0,5), (1,7), (2,6).
        for (int i = 0; i < xValues.size(); i++) {
            yValues.add(new Entry(i, datas[i]));
        }

        LineDataSet lineDataSet = new LineDataSet(yValues, lineName);
        lineDataSet.setLineWidth(1.75f);
        lineDataSet.setCircleSize(4f);
        lineDataSet.setColor(Color.parseColor("#0D6FB8"));
        lineDataSet.setCircleColor(Color.parseColor("#0D6FB8"));
        lineDataSet.setHighLightColor(Color.GREEN);
        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setValueTextColor(Color.parseColor("#0D6FB8"));
        lineDataSet.setValueTextSize(8f);
        // This later call replaces the green set earlier, so highlights are drawn in this pink.
        lineDataSet.setHighLightColor(Color.parseColor("#FF4081"));
        lineDataSet.setHighlightLineWidth(1f);
        lineDataSet.setHighlightEnabled(true);
        LineData lineData = new LineData(lineDataSet);

        initDataStyle(mLineChart, lineData, xValues);
        return lineData;
    }

    /**
     * setData below must come before the axis setup, because getYMin and getYMax read the data
     * that has just been attached.
     */
    public static void initDataStyle(LineChart lineChart, LineData lineData, final ArrayList<String> xValues) {
        lineChart.setDrawBorders(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setGridBackgroundColor(0x70888888);

        lineChart.setTouchEnabled(true);

        // enable scaling and dragging
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        lineChart.setPinchZoom(true);

        lineChart.setBackgroundColor(Color.WHITE);

        lineChart.setDescription(new Description());
        lineChart.setData(lineData);

        lineChart.getDescription().setEnabled(false);

        Legend mLegend = lineChart.getLegend();
        // The legend is switched off, so the form and text color below only matter if a caller
        // turns it back on.
        mLegend.setEnabled(false);
        mLegend.setForm(Legend.LegendForm.NONE);
        mLegend.setTextColor(Color.parseColor("#ffffff"));

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.GRAY);
        xAxis.setTextSize(9f);
        xAxis.setGridColor(Color.GRAY);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(true);
        // Granularity 1 keeps labels at whole x positions, matching the integer indexes used for
        // the entries.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    // Positions outside 0 to size-1 get an empty label. With three labels, value 3
                    // returns empty, and 1.6 is truncated to index 1.
                    if (value < 0.0f || value > xValues.size() - 1) {
                        return "";
                    } else {
                        return xValues.get((int) value);
                    }
                } catch (Exception e) {
                    // Any other lookup failure also yields an empty label, so drawing carries on.
                    return "";
                }
            }
        });

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setTextColor(Color.GRAY);
        leftAxis.setTextSize(9f);
        float yMin = lineChart.getYMin();
        float yMax = lineChart.getYMax();

        // The axis spans exactly from the lowest to the highest value, with no padding; for values
        // 5, 7, 6 it runs from 5 to 7.
        leftAxis.setAxisMinimum(yMin);
        leftAxis.setAxisMaximum(yMax);
        leftAxis.setGridColor(Color.GRAY);
        leftAxis.setXOffset(12f);


        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(true);
        // White labels on the white background keep the right axis's space but show no visible
        // text.
        rightAxis.setTextColor(Color.WHITE);
        rightAxis.setTextSize(6f);

        // Both animations run for 200 ms. invalidate then forces a redraw with the new settings.
        lineChart.animateY(200, Easing.EasingOption.Linear);
        lineChart.animateX(200, Easing.EasingOption.Linear);
        lineChart.invalidate();
    }

    /**
     * Only charts built afterwards are affected, since the name is read when a data set is
     * created.
     */
    public static void setLineName(String lineName) {
        LineChartManager.lineName = lineName;
    }

    public static void setLineName1(String lineName1) {
        LineChartManager.lineName1 = lineName1;
    }
}
