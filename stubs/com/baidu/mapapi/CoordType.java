// 百度地图 SDK 的替身（没有地图，也没有定位）：坐标类型
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
