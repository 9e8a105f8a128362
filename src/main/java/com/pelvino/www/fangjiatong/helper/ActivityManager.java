/*
 * Keeps one shared registry: a list of ordinary screens filled by BaseSwipeActivity and a separate
 * home reference.
 */
package com.pelvino.www.fangjiatong.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面管理：首页单独保存，其它界面由 BaseSwipeActivity 登记。
 * removeAllActivity() 只关闭其它界面，首页的 "mine_tab" 广播接收者仍可切换标签。
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activityList = new ArrayList<>();
    private Activity homeActivity;

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public void addHomeActivity(Activity activity) {
        // Setting a new home replaces the old reference without finishing it.
        homeActivity = activity;
    }

    //关闭首页
    public void removeHomeActivity() {
        if (homeActivity != null) {
            homeActivity.finish();
            homeActivity = null;
        }
    }

    //关闭除首页外的所有界面
    public void removeAllActivity() {
        // Iterates a copy because removeActivity, called from onDestroy, changes the same list;
        // clear then empties it without waiting for those callbacks.
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }
}
