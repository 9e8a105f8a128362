/*
 * Shows an inquiry result in two swipeable tabs: a report fragment and a price-trend chart
 * fragment. setContentView copies the launch extras into fields. inintTab then passes a different
 * subset of them to each fragment as arguments and binds both to the ViewPager and tab strip.
 * Between onStart and onStop the activity is subscribed on EventBus. A String message "1" closes
 * it with result code 2, and "2" opens the inquiry record list and clears the other activities.
 */
package com.pelvino.www.fangjiatong.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.mine.InquiryRecordListActivity;
import com.pelvino.www.fangjiatong.adapter.home.ViewPagerAdapter;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.fragment.home.ZixunDanFragment;
import com.pelvino.www.fangjiatong.fragment.home.ZixunDanLineCharFragment;
import com.pelvino.www.fangjiatong.helper.ActivityManager;
import com.pelvino.www.fangjiatong.helper.AppSafeHelper;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 询单数据展示Activity
 */
public class ZixunDanActivity extends BaseSwipeActivity {
    private ImageView mIvBack;
    private ViewPager mVp;
    private ViewPagerAdapter mLineViewPager;
    /**
     * The titles are paired by index with mListFragments, so this order must match the order the
     * fragments are added.
     */
    private String[] titles = {"报告单", "价格走势"};
    private SlidingTabLayout mTab;
    private List<Fragment> mListFragments = new ArrayList<>();
    private String flagXP;
    private String propertyType;
    private String countyCode;
    private String fn_assess_id = "";
    private String fn_rps_assess_task_id = "";
    private String estateCode;
    private String mXunJia = "";

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_home_zixundan);
        Intent intent = getIntent();
        // With no intent the fields keep their defaults: null, or "" for the ids and mXunJia.
        if (intent != null) {
            flagXP = intent.getStringExtra("type");
            propertyType = intent.getStringExtra("propertyType");
            countyCode = intent.getStringExtra("countyCode");
            estateCode = intent.getStringExtra("estateCode");
            fn_assess_id = intent.getStringExtra("fn_assess_id");
            fn_rps_assess_task_id = intent.getStringExtra("fn_rps_assess_task_id");
            mXunJia = this.getIntent().getStringExtra("xunjia");
        }
    }

    @Override
    public void findViewById() {
        mIvBack = findViewById(R.id.iv_back);
        mTab = findViewById(R.id.tab_activity_zixun);
        mVp = findViewById(R.id.vp_zixun);
    }

    @Override
    public void setViewData() {
        AppSafeHelper.isGrantExternalRW(mActivity);
        inintTab();
    }

    /**
     * 初始化Tab
     */
    private void inintTab() {
        // The report fragment gets the type, property type, both assessment ids and the xunjia
        // flag. The chart fragment below gets the county and estate codes instead of the ids.
        ZixunDanFragment zixunDanFragment = new ZixunDanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", flagXP);
        bundle.putString("propertyType", propertyType);
        bundle.putString("fn_assess_id", fn_assess_id);
        bundle.putString("fn_rps_assess_task_id", fn_rps_assess_task_id);
        bundle.putString("xunjia",mXunJia);
        zixunDanFragment.setArguments(bundle);

        ZixunDanLineCharFragment danLineCharFragment = new ZixunDanLineCharFragment();
        Bundle lineCharBundle = new Bundle();
        lineCharBundle.putString("type", flagXP);
        lineCharBundle.putString("propertyType", propertyType);
        lineCharBundle.putString("countyCode", countyCode);
        lineCharBundle.putString("estateCode", estateCode);
        danLineCharFragment.setArguments(lineCharBundle);

        // The add order fixes the tab positions: report at 0 and chart at 1.
        mListFragments.add(zixunDanFragment);
        mListFragments.add(danLineCharFragment);

        mLineViewPager = new ViewPagerAdapter(getSupportFragmentManager(), mListFragments);
        mVp.setAdapter(mLineViewPager);
        mTab.setViewPager(mVp, titles);
    }

    @Override
    public void setClickEvent() {
        mIvBack.setOnClickListener(this.noDoubleClickListener);
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            if (view == mIvBack) {
                finish();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * EventBus 接收消息
     *
     * @param str 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEvent(String str) {
        // Compares on str, so a null String message would throw before either branch runs.
        if (str.equals("1") == true) {
            // Result code 2 lets the caller react to a finished inquiry without any data intent.
            setResult(2);
            finish();
        } else if (str.equals("2") == true) {
            // Starts the record list and sends the "mine_tab" broadcast before finishing and
            // clearing the other activities.
            Intent intent = new Intent(mContext, InquiryRecordListActivity.class);
            startActivity(intent);
            sendBroadcast(new Intent("mine_tab"));
            finish();
            //退出其它activity
            ActivityManager.getInstance().removeAllActivity();
        }
    }


    @Override
    public void onStart() {
        // Registering here and unregistering in onStop limits delivery to the started period and
        // keeps each registration paired. EventBus throws if the same subscriber registers twice.
        super.onStart();
        //Eventbus 注册
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        //Eventbus 注销
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
