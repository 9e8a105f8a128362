// 百度地图 SDK 的替身（没有地图，也没有定位）：初始化什么都不做，也不会发出错误广播
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static final String SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR = "com.baidu.mapapi.PERMISSION_CHECK_ERROR";
    public static final String SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR = "com.baidu.mapapi.NETWORK_ERROR";

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType coordType) {
    }
}
