// 百度地图 SDK 的替身（没有地图，也没有定位）：把国测局坐标（gcj02，COMMON）换成百度坐标（bd09ll）
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    private LatLng source;

    public CoordinateConverter coord(LatLng latLng) {
        source = latLng;
        return this;
    }

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    /** 通行的 gcj02 → bd09 换算公式 */
    public LatLng convert() {
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = source.longitude, y = source.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    public enum CoordType {
        COMMON
    }
}
