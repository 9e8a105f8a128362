// 代替 MPAndroidChart 3.0.x 的 IAxisValueFormatter：把坐标轴上的值变成标签文字
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
