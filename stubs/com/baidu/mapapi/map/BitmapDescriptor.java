// 百度地图 SDK 的替身（没有地图，也没有定位）：标记图标
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
