/*
 * Registers the screen before super.onCreate runs the layout hooks, and unregisters it before the
 * platform teardown, so ActivityManager's list tracks the screens that have not been destroyed.
 */
package com.pelvino.www.fangjiatong.base;

import android.os.Bundle;

import com.pelvino.www.fangjiatong.helper.ActivityManager;

/**
 * 除首页外所有界面的基类：创建时登记到 ActivityManager，销毁时移除，
 * 以便 removeAllActivity() 关闭这些界面而保留首页。
 */
public abstract class BaseSwipeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
