// 百度地图 SDK 的替身（没有地图，也没有定位）：覆盖物选项的基类
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
