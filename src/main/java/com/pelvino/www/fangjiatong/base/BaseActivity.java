/*
 * Fixes the setup order for activities: after the platform's onCreate, the subclass inflates its
 * layout, looks up views, fills them and wires clicks, so each hook can rely on the ones before
 * it.
 */
package com.pelvino.www.fangjiatong.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pelvino.www.fangjiatong.helper.ToastManager;

/**
 * 所有界面的基类：onCreate 中依次调用 setContentView()、findViewById()、setViewData()、setClickEvent()。
 * mActivity/mContext 在构造时赋值，子类在 super.onCreate 之前也可以使用。
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Activity mActivity = this;
    protected Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        findViewById();
        setViewData();
        setClickEvent();
    }

    //读取传入的参数
    public abstract boolean handleExtra(Bundle savedInstanceState);

    //设置布局
    public abstract void setContentView();

    //初始化控件
    public abstract void findViewById();

    //设置数据
    public abstract void setViewData();

    //设置点击事件
    public abstract void setClickEvent();

    public void showToast(String msg) {
        ToastManager.showToast(mContext, msg);
    }

    /**
     * A static overload taking a context and a class; it does not replace the instance getIntent()
     * that returns the starting intent.
     */
    public static Intent getIntent(Context context, Class<?> cls) {
        return new Intent(context, cls);
    }
}
