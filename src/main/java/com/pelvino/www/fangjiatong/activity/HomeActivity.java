/*
 * Main screen with a three-tab bottom bar that swaps fragments inside one container. Each tab tap,
 * and any broadcast with action "mine_tab", goes through switchTab. It hides every fragment
 * created so far and greys all tabs, then adds the chosen fragment on first use or shows the
 * existing one, and highlights its tab. Fragments are created lazily and kept, so each tab keeps
 * its state across switches. The views bound in findViewById must exist before setViewData runs,
 * because switchTab writes to them directly.
 */
package com.pelvino.www.fangjiatong.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.base.BaseActivity;
import com.pelvino.www.fangjiatong.fragment.home.HomeFragment;
import com.pelvino.www.fangjiatong.fragment.mine.MineFragment;
import com.pelvino.www.fangjiatong.fragment.second.SecondFragment;
import com.pelvino.www.fangjiatong.helper.ActivityManager;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;

public class HomeActivity extends BaseActivity {

    //tab对应的名称
    private static final String TAB_HOME = "tab_home";
    /**
     * Keys passed to switchTab; only these three match a case there.
     */
    private static final String TAB_MINE = "tab_mine";
    private static final String TAB_SECOND = "tab_second";
    //首页tab对应的布局组件
    private LinearLayout mLlHome;
    private ImageView    mIvHome;
    private TextView     mTvHome;
    //第二个tab对应的布局组件
    private LinearLayout mLlSecond;
    private ImageView    mIvSecond;
    private TextView     mTvSecond;
    //我的tab对应的布局组件
    private LinearLayout mLlMine;
    private ImageView    mIvMine;
    private TextView     mTvMine;
    //三个tab对应的fragment
    private Fragment mTabHome;
    private Fragment mTabMine;
    private Fragment mTabSecond;
    //事务对象
    private FragmentTransaction mFragmentTransaction;
    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }
    private IntentFilter intentFilter;
    private MyBroadcastReceiver myBroadcastReceiver;
    @Override
    public void setContentView() {
        ActivityManager.getInstance().addHomeActivity(this);
        setContentView(R.layout.activity_home);
    }

    @Override
    public void findViewById() {
        mLlHome = findViewById(R.id.layout_tab_bar_home);
        mIvHome = findViewById(R.id.iv_tab_bar_home_icon);
        mTvHome = findViewById(R.id.tv_tab_bar_home_title);
        mLlSecond = findViewById(R.id.layout_tab_second);
        mIvSecond = findViewById(R.id.iv_tab_second_icon);
        mTvSecond = findViewById(R.id.tv_tab_second_title);
        mLlMine = findViewById(R.id.layout_tab_bar_mine);
        mIvMine = findViewById(R.id.iv_tab_bar_mine_icon);
        mTvMine = findViewById(R.id.tv_tab_bar_mine_title);
    }

    @Override
    public void setViewData() {
        //初始化fragment
        switchTab(TAB_HOME);
        // Registered only after the home tab is set up, so broadcasts are handled only once the
        // views and first fragment exist.
        registerReceiver();
    }

    /**
     * 注册广播接收者
     */
    private void registerReceiver() {

        intentFilter = new IntentFilter();
        intentFilter.addAction("mine_tab");

        myBroadcastReceiver = new MyBroadcastReceiver();

        // Registered on this activity's context; onDestroy unregisters it so the receiver does not
        // outlive the activity.
        registerReceiver(myBroadcastReceiver, intentFilter);

    }

    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("mine_tab")) {

                switchTab(TAB_MINE);

            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //记得销毁广播
        if (null != myBroadcastReceiver) {
            unregisterReceiver(myBroadcastReceiver);
        }
    }

    @Override
    public void setClickEvent() {
        mLlHome.setOnClickListener(noDoubleClickListener);
        mLlSecond.setOnClickListener(noDoubleClickListener);
        mLlMine.setOnClickListener(noDoubleClickListener);
    }


    /**
     * One shared listener works out which tab was tapped by comparing the clicked view's identity
     * with the three tab layouts.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if(v==mLlHome){
                switchTab(TAB_HOME);
            }else if(v==mLlSecond){
                switchTab(TAB_SECOND);

            }else if(v==mLlMine){
                switchTab(TAB_MINE);

            }
        }
    };


    /**
     * 切换底部tab时对应的fragment切换
     */
    private void switchTab(String tab) {
        //实例化事务操作类对象
        mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        //隐藏所有的fragment
        if (null != mTabHome) {
            // Hiding everything before showing one keeps at most one fragment visible in the
            // shared container.
            mFragmentTransaction.hide(mTabHome);

        }
        if (null != mTabSecond) {
            mFragmentTransaction.hide(mTabSecond);
        }
        if (null != mTabMine) {
            mFragmentTransaction.hide(mTabMine);
        }
        //重置tab为灰色（图标和文字）
        mIvHome.setImageResource(R.mipmap.ic_tab_home_unable);
        mTvHome.setTextColor(getResources().getColor(R.color.app_color_bottom_gray));
        mIvSecond.setImageResource(R.mipmap.ic_tab_second_unable);
        mTvSecond.setTextColor(getResources().getColor(R.color.app_color_bottom_gray));
        mIvMine.setImageResource(R.mipmap.ic_tab_mine_unable);
        mTvMine.setTextColor(getResources().getColor(R.color.app_color_bottom_gray));
        // An unmatched tab string still commits, leaving every fragment hidden and every tab grey.
        // Example: TAB_HOME first adds HomeFragment; TAB_MINE then hides it and adds MineFragment;
        // TAB_HOME again hides MineFragment and shows the existing HomeFragment with its state
        // intact.
        switch (tab) {
            case TAB_HOME:
                //初始化首页fragment，如果已经存在就显示
                if (null == mTabHome) {
                    mTabHome = new HomeFragment();
                    // Added rather than replaced, so the fragment stays attached while hidden and
                    // is not recreated on later switches.
                    mFragmentTransaction.add(R.id.layout_home_container, mTabHome);
                } else {
                    mFragmentTransaction.show(mTabHome);
                }
                //设置首页按钮的图标和文字为选中状态
                mIvHome.setImageResource(R.mipmap.ic_tab_home_enable);
                mTvHome.setTextColor(getResources().getColor(R.color.app_tab_selected));
                break;
            case TAB_SECOND:
                //初始化第二个fragment，如果已经存在就显示
                if (null == mTabSecond) {
                    mTabSecond = new SecondFragment();
                    mFragmentTransaction.add(R.id.layout_home_container, mTabSecond);
                } else {
                    mFragmentTransaction.show(mTabSecond);
                }
                //设置第二个按钮的图标和文字为选中状态
                mIvSecond.setImageResource(R.mipmap.ic_tab_second_enable);
                mTvSecond.setTextColor(getResources().getColor(R.color.app_tab_selected));
                break;
            case TAB_MINE:
                //初始化我的fragment，如果已经存在就显示
                if (null == mTabMine) {
                    mTabMine = new MineFragment();
                    mFragmentTransaction.add(R.id.layout_home_container, mTabMine);
                } else {
                    mFragmentTransaction.show(mTabMine);
                }
                //设置我的按钮的图标和文字为选中状态
                mIvMine.setImageResource(R.mipmap.ic_tab_mine_enable);
                mTvMine.setTextColor(getResources().getColor(R.color.app_tab_selected));
                break;
        }
        //提交事务
        mFragmentTransaction.commitAllowingStateLoss();
    }


}
