/*
 * Forwards a click only when more than MIN_CLICK_DELAY_TIME ms of wall-clock time have passed
 * since the last forwarded one. Ignored clicks do not reset the timer, and because lastClickTime
 * starts at 0, the first click passes.
 */
package com.pelvino.www.fangjiatong.listener;

import android.view.View;

/**
 * 防止重复点击：距上一次被接受的点击不足 MIN_CLICK_DELAY_TIME 毫秒的点击被忽略。
 * 间隔按监听器实例计算，同一实例设置给多个控件时共用一个间隔。
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
