// 百度定位 SDK 的替身（没有地图，也没有定位）：定位参数，只接受不使用
package com.baidu.location;

public class LocationClientOption {
    public void setLocationMode(LocationMode mode) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}
