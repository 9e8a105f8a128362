// 代替 MPAndroidChart 3.0.x 的 Legend：图例；这个替身不画图例（应用把它关掉了），样式只接受不保存
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public void setForm(LegendForm form) {
    }

    public enum LegendForm {
        NONE, SQUARE
    }
}
