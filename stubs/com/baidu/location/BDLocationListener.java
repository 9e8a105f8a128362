// 百度定位 SDK 的替身（没有地图，也没有定位）：定位结果回调，替身从不调用它
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
