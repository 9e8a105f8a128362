// 代替 MPAndroidChart 3.0.x 的 Easing：只有应用用到的线性缓动
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        Linear
    }
}
