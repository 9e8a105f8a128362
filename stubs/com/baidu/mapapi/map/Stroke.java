// 百度地图 SDK 的替身（没有地图，也没有定位）：多边形边线的宽度和颜色
package com.baidu.mapapi.map;

public class Stroke {
    public Stroke(int width, int color) {
    }
}
