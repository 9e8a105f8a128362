// 百度地图 SDK 的替身（没有地图，也没有定位）：一次地图状态变化
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
