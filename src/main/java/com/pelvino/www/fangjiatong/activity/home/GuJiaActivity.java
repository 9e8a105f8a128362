/*
 * Shows the result of a price estimate: a banner of building and estate photos, unit and total
 * price, the address and two tabbed pages with a bottom input bar for the building area. The
 * estimate model and the re-assess flag are read from stored data before setup, and setViewData
 * fills the views, then builds the banner and the tabs. The bar's visibility is shared by the
 * initial price check, the re-assess flag, the tab and page listeners and the hide event. Events
 * are received only between onStart and onStop, and a confirmed area leaves the screen as a posted
 * JianZuMianJiEvent.
 */
package com.pelvino.www.fangjiatong.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.adapter.home.ViewPagerAdapter;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.event.GuJiaPriceEvent;
import com.pelvino.www.fangjiatong.event.HideGuJiaBottnEvent;
import com.pelvino.www.fangjiatong.event.JianZuMianJiEvent;
import com.pelvino.www.fangjiatong.fragment.home.GuJiaDetailFragment;
import com.pelvino.www.fangjiatong.fragment.home.GuJiaLineCharFragment;
import com.pelvino.www.fangjiatong.helper.KeyboardUtils;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.home.system.CheckPriceModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuJiaActivity extends BaseSwipeActivity implements BaseSliderView.OnSliderClickListener {

    private ImageView mIvBack;
    private SliderLayout mViewBanner;
    private TextView mTvDanJia;
    private TextView mTvZongJia;
    private TextView mTvAddress;

    private CheckPriceModel mCheckPriceModel;
    /**
     * Remote banner images, building images first and then estate images; left empty when the
     * model has none.
     */
    private ArrayList<CheckPriceModel.EstateImgBean> mListBanner = new ArrayList<>();
    /**
     * One bundled default image, shown only when mListBanner is empty.
     */
    private ArrayList<Integer> localImages = new ArrayList<>();
    private SlidingTabLayout mTab;
    private ViewPager mVp;
    private TextView mTvNext;
    private LinearLayout mLlGuJia;

    /**
     * Tab titles, in the same order as the two fragments that inintTab adds.
     */
    private String[] titles = {"估价详情", "价格走势"};
    private ViewPagerAdapter mLineViewPager;
    private List<Fragment> mListFragments = new ArrayList<>();
    private EditText mEtGuJia;
    /**
     * Non-empty when a re-assessment was requested; it forces the area bar visible even when
     * prices already exist.
     */
    private String agaiAssess;

    public static Intent getIntent(Context context, Class<?> clazz, CheckPriceModel data) {
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        return intent;
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        // Both values come from stored data under fixed keys, not from the launching intent.
        mCheckPriceModel = (CheckPriceModel) CommonMethod.getObject(mActivity, CheckPriceModel.class, "check_price");
        agaiAssess = CommonMethod.getData("again_assess", "", mActivity);
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the model and the flag are already set when the base class
        // starts.
        handleExtra(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_home_gushuan);
    }

    @Override
    public void findViewById() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mViewBanner = (SliderLayout) findViewById(R.id.view_home_gujia_banner);
        mTvDanJia = (TextView) findViewById(R.id.tv_danjia);
        mTvZongJia = (TextView) findViewById(R.id.tv_zongjia);
        mTvAddress = (TextView) findViewById(R.id.tv_home_gujia_address);
        // The address is hidden only when the user's showAddr is exactly "1"; a null, empty or
        // other value keeps it shown.
        if (!TextUtils.isEmpty(CommonMethod.getUserModel(GuJiaActivity.this).showAddr) && "1".equals(CommonMethod.getUserModel(GuJiaActivity.this).showAddr)) {
            mTvAddress.setVisibility(View.GONE);
        } else {
            mTvAddress.setVisibility(View.VISIBLE);
        }
        mTab = (SlidingTabLayout) findViewById(R.id.tab_activity_gujia);
        mVp = (ViewPager) findViewById(R.id.vp_gujia);
        mLlGuJia = (LinearLayout) findViewById(R.id.lll_gujia_btn);
        mEtGuJia = (EditText) findViewById(R.id.et_gujia_mianji);
        mTvNext = (TextView) findViewById(R.id.tv_gujai_next);
    }

    @Override
    public void setViewData() {
        // Cleared first so that repeated calls still leave exactly one default image.
        localImages.clear();
        localImages.add(R.mipmap.ic_defalut);
        if (mCheckPriceModel != null) {
            // Shop properties show the house address; every other type shows the system address.
            if (mCheckPriceModel.fv_property_type.equals("shopStreet")) {
                mTvAddress.setText(mCheckPriceModel.fv_house_address);
            } else {
                mTvAddress.setText(mCheckPriceModel.fv_sys_address);
            }

            if (mCheckPriceModel.building_img != null && mCheckPriceModel.building_img.size() > 0) {
                mListBanner.addAll(mCheckPriceModel.building_img);
            }
            if (mCheckPriceModel.estate_img != null && mCheckPriceModel.estate_img.size() > 0) {
                mListBanner.addAll(mCheckPriceModel.estate_img);
            }
            if (mCheckPriceModel.fv_price_flag != null) {
                // Price flag "1" or "2" means the model already carries prices, so they are shown
                // and the area bar is hidden; any other flag keeps the layout's state.
                if (mCheckPriceModel.fv_price_flag.equals("1") || mCheckPriceModel.fv_price_flag.equals("2")) {
                    mTvDanJia.setText(mCheckPriceModel.fv_house_unit_price + "元/㎡");
                    mTvZongJia.setText(mCheckPriceModel.fv_house_total_price + "元");
                    mLlGuJia.setVisibility(View.GONE);
                }
            }
            // Runs after the price check, so flag "1" with a non-empty again_assess still ends
            // with the bar visible.
            if(!TextUtils.isEmpty(agaiAssess)){
                mLlGuJia.setVisibility(View.VISIBLE);
            }
        }
        initBanner();
        inintTab();
    }

    /**
     * Adds the two fragments to a ViewPager, binds the tab strip to it and keeps the bar's
     * visibility in step with the page shown.
     */
    private void inintTab() {
        mListFragments.add(new GuJiaDetailFragment());
        mListFragments.add(new GuJiaLineCharFragment());
        mLineViewPager = new ViewPagerAdapter(getSupportFragmentManager(), mListFragments);
        mVp.setAdapter(mLineViewPager);
        mTab.setViewPager(mVp, titles);
        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only page 0 can show the bar. Leaving page 0 with the bar visible hides it and
                // sets show; coming back restores it only if show is set. Example: visible on page
                // 0, select 1 gives GONE and show true, select 0 gives VISIBLE and show false.
                int vis = mLlGuJia.getVisibility();
                if (position == 0) {
                    if (vis == View.GONE) {
                        if (show){
                            show = false;
                            mLlGuJia.setVisibility(View.VISIBLE);
                        }else {
                            mLlGuJia.setVisibility(View.GONE);
                        }
                    }
                } else if (position == 1) {
                    if (vis == View.VISIBLE) {
                        show = true;
                        mLlGuJia.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Same logic as the tab listener. If both run for one switch, the second run
                // changes nothing, because the bar is already visible or show is already false.
                int vis = mLlGuJia.getVisibility();
                if (position == 0) {
                    if (vis == View.GONE) {
                        if (show){
                            show = false;
                            mLlGuJia.setVisibility(View.VISIBLE);
                        }else {
                            mLlGuJia.setVisibility(View.GONE);
                        }
                    }
                } else if (position == 1) {
                    if (vis == View.VISIBLE) {
                        show = true;
                        mLlGuJia.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Hides the area bar whenever the event arrives, whichever page is shown; EventBus delivers it
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEvent(HideGuJiaBottnEvent hideGuJiaBottnEvent) {
        mLlGuJia.setVisibility(View.GONE);
    }

    /**
     * Refreshes the prices in the same unit format that setViewData uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEvent(GuJiaPriceEvent guJiaPriceEvent) {
        mTvDanJia.setText(guJiaPriceEvent.unitPrice + "元/㎡");
        mTvZongJia.setText(guJiaPriceEvent.mainSumPrice + "元");
    }


    @Override
    public void setClickEvent() {
        mIvBack.setOnClickListener(noDoubleClickListener);
        mTvNext.setOnClickListener(noDoubleClickListener);
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // The area must be non-empty after trimming; it is sent as text without any number
            // check.
            if (v == mTvNext) {
                if (!TextUtils.isEmpty(mEtGuJia.getText().toString().trim())) {
                    KeyboardUtils.hideKeyboard(mActivity);
                    EventBus.getDefault().post(new JianZuMianJiEvent(mEtGuJia.getText().toString().trim()));
                } else {
                    Toast.makeText(mContext, "请输入建筑面积", Toast.LENGTH_LONG).show();
                }
            }
            if (v == mIvBack) {
                finish();
            }
        }
    };

    /**
     * Rebuilds the banner from scratch; removeAllSliders prevents repeated calls from adding
     * duplicate slides.
     */
    private void initBanner() {
        mViewBanner.removeAllSliders();
        // Falls back to the bundled default image when no remote image exists, so the banner is
        // never empty.
        if (mListBanner.size() > 0) {
            for (int i = 0; i < mListBanner.size(); i++) {
                DefaultSliderView textSliderView = new DefaultSliderView(mActivity);
                textSliderView
                        .image(mListBanner.get(i).filePath)
                        .error(R.mipmap.ic_defalut)
                        .empty(R.mipmap.ic_defalut)
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(GuJiaActivity.this);
                mViewBanner.addSlider(textSliderView);
            }
        } else {
            for (int i = 0; i < localImages.size(); i++) {
                DefaultSliderView textSliderView = new DefaultSliderView(mActivity);
                textSliderView
                        .image(localImages.get(i))
                        .error(R.mipmap.ic_defalut)
                        .empty(R.mipmap.ic_defalut)
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(GuJiaActivity.this);
                mViewBanner.addSlider(textSliderView);
            }
        }

        mViewBanner.setPresetTransformer(SliderLayout.Transformer.Default);
        mViewBanner.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mViewBanner.setCustomAnimation(new DescriptionAnimation());
        // Starts cycling with the library's delay, period and auto-recover arguments of 10000 ms,
        // 8000 ms and true.
        mViewBanner.startAutoCycle(10000, 8000, true);
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner cycling and event registration start here and stop in onStop, which keeps the two
        // calls paired over each visible period.
        mViewBanner.startAutoCycle();
        EventBus.getDefault().register(GuJiaActivity.this);
    }

    /**
     * True only while the bar is hidden because the user moved to page 1 when it was visible.
     */
    boolean show = false;

    @Override
    public void onStop() {
        // Cycling is stopped and the subscriber removed before super.onStop, so no event reaches
        // the views once the screen is stopped.
        mViewBanner.stopAutoCycle();
        EventBus.getDefault().unregister(GuJiaActivity.this);
        super.onStop();
    }


}
