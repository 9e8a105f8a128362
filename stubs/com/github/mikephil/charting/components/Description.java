// 代替 MPAndroidChart 3.0.x 的 Description：图表描述；这个替身不画描述（应用把它关掉了）
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
