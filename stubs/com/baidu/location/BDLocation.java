// 百度定位 SDK 的替身（没有地图，也没有定位）：一次定位结果的经纬度
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
