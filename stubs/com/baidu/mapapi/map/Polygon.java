// 百度地图 SDK 的替身（没有地图，也没有定位）：多边形覆盖物（应用只声明了这个类型的字段）
package com.baidu.mapapi.map;

public class Polygon {
}
