/*
 * Hosts two tabs, internal mail (EmailFragment) and notification messages (MessagFragment), in a
 * ViewPager driven by a SlidingTabLayout, and owns the edit-mode toolbar they share. It talks to
 * the pages only through EventBus. An incoming ShowEmailDeleteEvent toggles the toolbar, and a
 * ReadedCountEvent sets or clears the unread badge on one tab. Toolbar taps post a
 * ZhanNeiEmailEvent whose code depends on the current tab. The subscription lasts from onStart to
 * onStop, so events posted while the screen is stopped are not received here.
 */
package com.pelvino.www.fangjiatong.activity.mine.email;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.adapter.home.ViewPagerAdapter;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.constant.AppConstant;
import com.pelvino.www.fangjiatong.event.ReadedCountEvent;
import com.pelvino.www.fangjiatong.event.ShowEmailDeleteEvent;
import com.pelvino.www.fangjiatong.event.ZhanNeiEmailEvent;
import com.pelvino.www.fangjiatong.fragment.mine.email.EmailFragment;
import com.pelvino.www.fangjiatong.fragment.mine.email.MessagFragment;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InboxEmailActivity extends BaseSwipeActivity {

    private ImageView mIvBack;
    private SlidingTabLayout mTab;
    private ViewPager mVp;
    private TextView mTvQuanXuan;
    private ViewPagerAdapter mLineViewPager;
    private TextView mTvQuXiao;
    private LinearLayout mLlButton;
    private TextView mTvCheDiDelete;
    private TextView mTvDelete;
    private TextView mBiaoJi;

    /**
     * Tab titles in the same order as the fragments added in inintPg. Index 0 is the mail page and
     * index 1 the message page, and the badge and click code rely on that order.
     */
    private String[] titles = {"站内邮件", "通知短信"};
    private List<Fragment> mListFragments = new ArrayList<>();

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so the subscriber methods below only
        // run while the activity is started. EventBus throws if the same object registers twice
        // without unregistering in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    //展示邮件删除按钮
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEvent(ShowEmailDeleteEvent event) {
        // Edit mode shows the action bar, select-all and cancel, and hides the back icon, so the
        // user leaves edit mode through cancel. isShow false restores the normal header.
        if (event.isShow) {
            mLlButton.setVisibility(View.VISIBLE);
            mTvQuanXuan.setVisibility(View.VISIBLE);
            mTvQuXiao.setVisibility(View.VISIBLE);
            mIvBack.setVisibility(View.GONE);
        } else {
            mLlButton.setVisibility(View.GONE);
            mTvQuanXuan.setVisibility(View.GONE);
            mTvQuXiao.setVisibility(View.GONE);
            mIvBack.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEvent(ReadedCountEvent event) {
        // Badge position 0 is the mail tab and 1 the message tab, and the count goes through
        // Integer.valueOf before display. A type that matches none of the four codes changes
        // nothing.
        if (event.mType.equals(AppConstant.EMAIL_SHOW_READED_CODE)) {
            mTab.showMsg(0, Integer.valueOf(event.mCount));
        } else if (event.mType.equals(AppConstant.EMAIL_HIDE_READED_CODE)) {
            mTab.hideMsg(0);
        } else if (event.mType.equals(AppConstant.MESSAGE_SHOW_READED_CODE)) {
            mTab.showMsg(1, Integer.valueOf(event.mCount));
        } else if (event.mType.equals(AppConstant.MESSAGE_HIDE_READED_CODE)) {
            mTab.hideMsg(1);
        }
    }

    @Override
    public boolean handleExtra(Bundle bundle) {
        return false;
    }

    @Override
    public void setContentView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_mine_email_inbox);
    }

    @Override
    public void findViewById() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTab = (SlidingTabLayout) findViewById(R.id.tab_min_email);
        mVp = (ViewPager) findViewById(R.id.vp_mine_email);
        mTvQuanXuan = (TextView) findViewById(R.id.tv_quanxuan);
        mTvQuXiao = (TextView) findViewById(R.id.tv_quxiao);
        mLlButton = (LinearLayout) findViewById(R.id.ll_inbox_button);
        mTvCheDiDelete = (TextView) findViewById(R.id.tv_chedi_delete);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        mBiaoJi = (TextView) findViewById(R.id.tv_biaoji_yidu);

    }

    @Override
    public void setViewData() {
        // Edit-mode controls start hidden until a ShowEmailDeleteEvent with isShow true arrives.
        mLlButton.setVisibility(View.GONE);
        mTvQuanXuan.setVisibility(View.GONE);
        mTvQuXiao.setVisibility(View.GONE);
        inintPg();
    }

    /**
     * Appends the two fragments to mListFragments, so it expects to run once on an empty list; a
     * second call would add duplicates.
     */
    private void inintPg() {
        mListFragments.add(new EmailFragment());
        mListFragments.add(new MessagFragment());
        mLineViewPager = new ViewPagerAdapter(getSupportFragmentManager(), mListFragments);
        mVp.setAdapter(mLineViewPager);
        mTab.setViewPager(mVp, titles);
        mVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Permanent delete exists only for mail, so the button is shown on page 0 and
                // hidden on page 1.
                if (position == 0) {
                    mTvCheDiDelete.setVisibility(View.VISIBLE);
                } else {
                    mTvCheDiDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Applies the same rule as onPageSelected, so the button follows the page whether
                // it changes by swipe or by tab tap.
                if (position == 0) {
                    mTvCheDiDelete.setVisibility(View.VISIBLE);
                } else {
                    mTvCheDiDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is kept so FragmentActivity can route results to the fragments that started
        // activities.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every branch except back and cancel only posts a code, and the current tab picks the mail or
     * message variant. For example, Delete on tab 1 posts MESSAGE_DELETE.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mIvBack) {
                finish();
            } else if (v == mTvCheDiDelete) {
                //彻底删除
                if (mTab.getCurrentTab() == 0) {
                    EventBus.getDefault().post(new ZhanNeiEmailEvent(AppConstant.EMAIL_CHEDI_DELETE));
                }
            } else if (v == mTvDelete) {
                //删除
                if (mTab.getCurrentTab() == 0) {
                    EventBus.getDefault().post(new ZhanNeiEmailEvent(AppConstant.EMAIL_DELETE));
                } else {
                    EventBus.getDefault().post(new ZhanNeiEmailEvent(AppConstant.MESSAGE_DELETE));
                }
            } else if (v == mBiaoJi) {
                //标记为已读
                if (mTab.getCurrentTab() == 0) {
                    EventBus.getDefault().post(new ZhanNeiEmailEvent(AppConstant.EMAIL_BIAOJI));
                } else {
                    EventBus.getDefault().post(new ZhanNeiEmailEvent(AppConstant.MESSAGE_BIAOJI));
                }
            } else if (v == mTvQuXiao) {
                //退出编辑状态
                mLlButton.setVisibility(View.GONE);
                // Cancel leaves edit mode here at once, then tells the current page through its
                // cancel code. Select-all, below, posts its code without changing any visibility.
                mTvQuanXuan.setVisibility(View.GONE);
                mTvQuXiao.setVisibility(View.GONE);
                mIvBack.setVisibility(View.VISIBLE);
                if (mTab.getCurrentTab() == 0) {
                    EventBus.getDefault().post(new ZhanNeiEmailEvent(AppConstant.EMAIL_QUXIAO_TYPE));
                } else {
                    EventBus.getDefault().post(new ZhanNeiEmailEvent(AppConstant.MESSAGE_QUXIAO_TYPEE));
                }
            } else if (v == mTvQuanXuan) {
                if (mTab.getCurrentTab() == 0) {
                    EventBus.getDefault().post(new ZhanNeiEmailEvent(AppConstant.EMAIL_QUANXUAN_TYPE));
                } else {
                    EventBus.getDefault().post(new ZhanNeiEmailEvent(AppConstant.MESSAGE_QUANXUAN_TYPE));
                }
            }
        }
    };

    @Override
    public void setClickEvent() {
        // Relies on findViewById having filled every field first; a null view here would throw.
        mIvBack.setOnClickListener(noDoubleClickListener);
        mTvQuanXuan.setOnClickListener(noDoubleClickListener);
        mTvQuXiao.setOnClickListener(noDoubleClickListener);
        mTvCheDiDelete.setOnClickListener(noDoubleClickListener);
        mTvDelete.setOnClickListener(noDoubleClickListener);
        mBiaoJi.setOnClickListener(noDoubleClickListener);
    }
}
