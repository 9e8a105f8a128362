// 百度地图 SDK 的替身（没有地图，也没有定位）：由资源生成标记图标
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor();
    }
}
