// 代替 MPAndroidChart 3.0.x 的 XAxis：横轴，标签画在图的上方或下方
package com.github.mikephil.charting.components;

/**
 * XAxisPosition lacks MPAndroidChart's BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE values.
 */
public class XAxis extends AxisBase {
    private XAxisPosition position = XAxisPosition.TOP;
    private boolean avoidFirstLastClipping;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }

    /** 为 true 时首尾标签不超出图表边界 */
    public void setAvoidFirstLastClipping(boolean avoidFirstLastClipping) {
        this.avoidFirstLastClipping = avoidFirstLastClipping;
    }

    public enum XAxisPosition {
        TOP, BOTTOM
    }
}
