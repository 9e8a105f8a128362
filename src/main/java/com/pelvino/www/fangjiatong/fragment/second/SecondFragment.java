/*
 * Shows the fragment_second layout as the second home tab; its setup hooks are empty, so it loads
 * no data and handles no clicks.
 */
package com.pelvino.www.fangjiatong.fragment.second;

import android.view.View;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.base.BaseFragment;

/**
 * 首页第二个tab
 */
public class SecondFragment extends BaseFragment {

    @Override
    public int setLayoutId() {
        return R.layout.fragment_second;
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void findViewById(View view) {

    }

    @Override
    public void setViewData() {

    }

    @Override
    public void setClickEvent() {

    }
}
