// 百度地图 SDK 的替身（没有地图，也没有定位）：接受地图状态和覆盖物，但不画
package com.baidu.mapapi.map;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public void setMapType(int type) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMapStatus(MapStatusUpdate update) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public void clear() {
    }

    public void addOverlay(OverlayOptions options) {
    }
}
