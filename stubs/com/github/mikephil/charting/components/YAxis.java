// 代替 MPAndroidChart 3.0.x 的 YAxis：纵轴（左或右），xOffset 是标签与图之间的距离（dp）
package com.github.mikephil.charting.components;

/**
 * setXOffset keeps dp; MPAndroidChart stores pixels.
 */
public class YAxis extends AxisBase {
    private float xOffset = 5f;

    public float getXOffset() {
        return xOffset;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }
}
