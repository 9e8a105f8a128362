// 百度地图 SDK 的替身（没有地图，也没有定位）：多边形覆盖物选项
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolygonOptions extends OverlayOptions {
    public PolygonOptions points(List<LatLng> points) {
        return this;
    }

    public PolygonOptions zIndex(int zIndex) {
        return this;
    }

    public PolygonOptions stroke(Stroke stroke) {
        return this;
    }

    public PolygonOptions fillColor(int color) {
        return this;
    }
}
