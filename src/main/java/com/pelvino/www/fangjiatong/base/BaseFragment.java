/*
 * Fragments plug in hooks that run once per view creation. Because onAttach precedes onCreateView,
 * mActivity is already set when setViewData and setClickEvent run, and showToast uses it as its
 * context.
 */
package com.pelvino.www.fangjiatong.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pelvino.www.fangjiatong.helper.ToastManager;

/**
 * Fragment 基类：onAttach 中保存 mActivity，onCreateView 加载 setLayoutId() 的布局后
 * 依次调用 initViews()、findViewById()、setViewData()、setClickEvent()。
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(setLayoutId(), container, false);
        initViews(view);
        findViewById(view);
        setViewData();
        setClickEvent();
        return view;
    }

    public abstract int setLayoutId();

    public abstract void initViews(View view);

    public abstract void findViewById(View view);

    public abstract void setViewData();

    public abstract void setClickEvent();

    public void showToast(String msg) {
        ToastManager.showToast(mActivity, msg);
    }
}
