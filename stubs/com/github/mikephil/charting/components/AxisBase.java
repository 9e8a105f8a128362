// 代替 MPAndroidChart 3.0.x 的 AxisBase：坐标轴的标签、网格线、轴线、刻度间隔、取值范围和标签格式
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Unlike MPAndroidChart, whose getAxisMinimum and getAxisMaximum take no argument and return the
 * computed range, these return def until a bound is set, and getFormattedLabel formats a value,
 * not an entry index.
 */
public abstract class AxisBase extends ComponentBase {
    private int gridColor = Color.GRAY;
    private boolean drawLabels = true;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private float granularity;
    private Float axisMinimum, axisMaximum;
    private IAxisValueFormatter valueFormatter;

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public float getGranularity() {
        return granularity;
    }

    /** 刻度间隔的下限，0 为不限 */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    /** 设置过最小值时返回它，否则返回 def */
    public float getAxisMinimum(float def) {
        return axisMinimum == null ? def : axisMinimum;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getAxisMaximum(float def) {
        return axisMaximum == null ? def : axisMaximum;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /** 标签文字：有格式器时用格式器，否则最多两位小数 */
    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : new DecimalFormat("0.##").format(value);
    }
}
