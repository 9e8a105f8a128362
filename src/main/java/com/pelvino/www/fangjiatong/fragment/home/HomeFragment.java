/*
 * Home screen: a rotating banner of bundled images, pickers for county and property type,
 * shortcuts to the inquiry, search and notice screens, a notice preview, and a tabbed pager of
 * price-trend charts. The county and property-type fields are seeded from SelectPickerUtils
 * defaults in setViewData, changed by the pickers, and passed on to the search screen and the
 * chart tabs. The chart tabs get a list of SimplePriceParam, one per tab, which setLineParam
 * rebuilds when the chosen county changes. The notice preview is filled from an asynchronous
 * request whose result is delivered on the main thread.
 */
package com.pelvino.www.fangjiatong.fragment.home;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.home.NoticeActivity;
import com.pelvino.www.fangjiatong.activity.home.PersonInquiryActivity;
import com.pelvino.www.fangjiatong.activity.home.SearchAddressActivity;
import com.pelvino.www.fangjiatong.activity.home.WeiTuoActivity;
import com.pelvino.www.fangjiatong.adapter.home.LineViewPagerAdapter;
import com.pelvino.www.fangjiatong.api.home.system.GetHomeNoticeAPI;
import com.pelvino.www.fangjiatong.base.BaseFragment;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.helper.SelectPickerUtils;
import com.pelvino.www.fangjiatong.helper.UserInfoHelper;
import com.pelvino.www.fangjiatong.helper.task.AllAddress;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.PickerTypeModel;
import com.pelvino.www.fangjiatong.model.SimplePriceParam;
import com.pelvino.www.fangjiatong.model.home.system.GetHomeNoticeModel;
import com.pelvino.www.fangjiatong.model.mine.LoginModel;
import com.pelvino.www.fangjiatong.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeFragment extends BaseFragment implements BaseSliderView.OnSliderClickListener {


    private SliderLayout mViewBanner;//轮播图
    /**
     * Drawable resource ids, not URLs; initBanner turns each one into a slider page.
     */
    private ArrayList<Integer> mListBanner = new ArrayList<>();

    private LinearLayout mLlRenGong;
    private LinearLayout mLlWeiTuo;
    private TextView mTvDiZhi;
    private TextView mTvLeiXin;
    private LinearLayout mLlSearch;
    private SlidingTabLayout mTab;
    private NoScrollViewPager mVp;
    private LineViewPagerAdapter mLineViewPager;

    /**
     * Tab labels, index-aligned with param: tab i shows titles[i] and its chart uses param[i], so
     * the two arrays must keep the same length and order.
     */
    private String[] titles =
            {"普通公寓", "写字楼", "排屋别墅", "单身公寓", "沿街商铺"};
    private String[] param =
            {"commApartment", "office", "villa", "singleApartment", "shopStreet"};

    private List<SimplePriceParam> simplePriceParamList = new ArrayList<>();
    /**
     * provinceCode and countyCode are the keys getThisCityThisTypes and the property-type picker
     * use to find the county's property types.
     */
    private String provinceCode = "";//省的ID
    private String countyCode = "";//区的ID
    private String proTypeEN = "";
    private String proTypeCH = "";
    private String countyName = "";// 杭州市 xx区...
    private TextView textViewNoData;
    private LinearLayout  linearLayoutData;
    private LinearLayout relativeLayoutOnclick;
    private TextView textViewTitle;
    private TextView textViewTime;
    private TextView textViewTitleTwo;
    private TextView textViewTimeTwo;
    /**
     * County code the tab parameters were last rebuilt for; setLineParam skips the rebuild while
     * countyCode still equals it.
     */
    String countyEN = "";


    @Override
    public int setLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void findViewById(View view) {
        // Every view used by setViewData, setClickEvent and the notice callbacks is bound here, so
        // this has to run before them.
        mViewBanner = (SliderLayout) view.findViewById(R.id.view_home_banner);
        mLlRenGong = (LinearLayout) view.findViewById(R.id.ll_home_rengong);
        mLlWeiTuo = (LinearLayout) view.findViewById(R.id.ll_home_zaixian);
        mTvDiZhi = (TextView) view.findViewById(R.id.tv_home_dizhi);
        mTvLeiXin = (TextView) view.findViewById(R.id.tv_home_wuye_type);
        mLlSearch = (LinearLayout) view.findViewById(R.id.ll_home_search);
        mTab = (SlidingTabLayout) view.findViewById(R.id.tab_activity_master);
        mVp = (NoScrollViewPager) view.findViewById(R.id.vp_home_zhexian);
        relativeLayoutOnclick = (LinearLayout) view.findViewById(R.id.relativeLayoutOnclick);
        textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
        textViewTime = (TextView) view.findViewById(R.id.textViewTime);
        textViewTitleTwo = (TextView) view.findViewById(R.id.textViewTitleTwo);
        textViewTimeTwo = (TextView) view.findViewById(R.id.textViewTimeTwo);
        textViewNoData = (TextView) view.findViewById(R.id.textViewNoData);
        linearLayoutData = (LinearLayout) view.findViewById(R.id.linearLayoutData);
    }

    @Override
    public void setViewData() {

        // Kind 1 gives the default county, whose proTypeEN field carries the county code and
        // proTypeCH its display name; kind 2 below gives the default property type.
        PickerTypeModel countyModel = SelectPickerUtils.defaultAddress(mActivity, 1);
        countyCode = countyModel.proTypeEN;
        countyName = countyModel.proTypeCH;
        provinceCode = countyModel.fv_pro_code;
        mTvDiZhi.setText(countyModel.proTypeCH);
        PickerTypeModel propertyTypeModel = SelectPickerUtils.defaultAddress(mActivity, 2);
        proTypeEN = propertyTypeModel.proTypeEN;
        proTypeCH = propertyTypeModel.proTypeCH;
        mTvLeiXin.setText(propertyTypeModel.proTypeCH);

        // Cleared before refilling so a repeated call does not add the three images again.
        mListBanner.clear();
        mListBanner.add(R.mipmap.ic_test);
        mListBanner.add(R.mipmap.ic_test2);
        mListBanner.add(R.mipmap.ic_test3);
        initBanner();

        inintLinePg();

        AllAddress allAddress = new AllAddress(mActivity);

        requestNotice();
    }

    @Override
    public void setClickEvent() {
        mLlRenGong.setOnClickListener(noDoubleClickListener);
        mLlWeiTuo.setOnClickListener(noDoubleClickListener);
        mTvDiZhi.setOnClickListener(noDoubleClickListener);
        mTvLeiXin.setOnClickListener(noDoubleClickListener);
        mLlSearch.setOnClickListener(noDoubleClickListener);
        relativeLayoutOnclick.setOnClickListener(noDoubleClickListener);
    }

    /**
     * 轮播图
     */

    private void initBanner() {

        // Old pages are removed first so a rebuild does not append pages.
        mViewBanner.removeAllSliders();
        if (mListBanner.size() > 0) {

            for (int i = 0; i < mListBanner.size(); i++) {
                DefaultSliderView defaultSliderView = new DefaultSliderView(getContext());
                defaultSliderView.image(mListBanner.get(i));
                defaultSliderView.error(R.mipmap.ic_test);
                defaultSliderView.empty(R.mipmap.ic_test);
                defaultSliderView.setScaleType(BaseSliderView.ScaleType.Fit);
                defaultSliderView.setOnSliderClickListener(this);
                mViewBanner.addSlider(defaultSliderView);
            }
        }
        mViewBanner.setPresetTransformer(SliderLayout.Transformer.Default);
        mViewBanner.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mViewBanner.setCustomAnimation(new DescriptionAnimation());
        // Waits 10 seconds before the first slide change, then changes every 8 seconds, and
        // resumes cycling after the user touches the banner.
        mViewBanner.startAutoCycle(10000, 8000, true);
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    /**
     * One shared listener for all six clickable views; it tells them apart by comparing the
     * clicked view with each field.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            if (view == mLlRenGong) {

                // 人工询价
                startActivity(PersonInquiryActivity.getIntent(mActivity, PersonInquiryActivity.class, "2").putExtra("xunjia", "2"));
            } else if (view == mLlWeiTuo) {

                // 委托询价
                startActivity(WeiTuoActivity.getIntent(mActivity, WeiTuoActivity.class, "2").putExtra("xunjia", "2"));
            } else if (view == mTvDiZhi) {

                // 选择地址

                SelectPickerUtils.onAddressPicker(mActivity, new SelectPickerUtils.OnAddressListener() {
                    @Override
                    public void OnSuccees(Province province, City city, County county) {
                        // The picked county replaces the selection; its city and county names form
                        // the label that the search screen also receives.
                        provinceCode = province.getAreaId();
                        countyCode = county.getAreaId();
                        countyName = city.getAreaName() + " " + county.getAreaName();
                        mTvDiZhi.setText(city.getAreaName() + " " + county.getAreaName());

                        // 该区有哪些物业类型，默认选第一个
                        List<PickerTypeModel> thisCityThisTypes = getThisCityThisTypes(mActivity, provinceCode, countyCode);
                        // 登录数据中该区没有物业类型时，类型置空
                        if (thisCityThisTypes.isEmpty()) thisCityThisTypes.add(new PickerTypeModel("", ""));
                        // The first property type becomes the selection, or the empty placeholder
                        // when the county has none, so get(0) cannot fail.
                        proTypeEN = thisCityThisTypes.get(0).proTypeEN;
                        proTypeCH = thisCityThisTypes.get(0).proTypeCH;
                        mTvLeiXin.setText(thisCityThisTypes.get(0).proTypeCH);
                        // Rebuilds the chart tabs for the new county; setLineParam returns early
                        // if the county code is unchanged.
                        setLineParam();
                    }
                });

            } else if (view == mTvLeiXin) {

                // 选择类型
                SelectPickerUtils.onWuYePicker(mActivity, provinceCode, countyCode, new SelectPickerUtils.OnCallBackListener() {
                    @Override
                    public void OnSuccees(PickerTypeModel pickerTypeModel) {
                        // Only the type fields and its label change here; the chart tabs are not
                        // rebuilt.
                        proTypeEN = pickerTypeModel.proTypeEN;
                        proTypeCH = pickerTypeModel.proTypeCH;
                        mTvLeiXin.setText(pickerTypeModel.proTypeCH);
                    }
                });
            } else if (view == mLlSearch) {

                // 搜索地址
                startActivity(SearchAddressActivity.getIntent(mActivity, SearchAddressActivity.class, countyName, proTypeCH, proTypeEN, countyCode, provinceCode));
            }else if(view == relativeLayoutOnclick )
            {
                // 通知公告
                startActivity(SearchAddressActivity.getIntent(mActivity, NoticeActivity.class));
            }

        }
    };

    /**
     * Builds five tab parameters (one per title, all with type "1" and the current county),
     * attaches the adapter to the pager and binds the tab strip to it.
     */
    private void inintLinePg() {
        // 普通公寓

        // Cleared first so a repeated setViewData does not add a second set of tab parameters.
        simplePriceParamList.clear();
        for (int i = 0; i < titles.length; i++) {
            simplePriceParamList.add(new SimplePriceParam(param[i], proTypeCH, countyCode, countyName, "1"));
        }

        mLineViewPager = new LineViewPagerAdapter(getChildFragmentManager(), simplePriceParamList);
        mVp.setAdapter(mLineViewPager);
        mTab.setViewPager(mVp, titles);

        // Every tab change goes through setLineParam, which rebuilds only if the county differs
        // from countyEN.
        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setLineParam();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * Rebuilds the shared parameter list in place so the existing adapter sees new values. For
     * example, with countyEN "" and countyCode "330102" the list is rebuilt and countyEN becomes
     * "330102"; a later tab switch with the same code returns at once.
     */
    private void setLineParam() {
        if (countyCode.equals(countyEN))
            return;
        countyEN = countyCode;
        simplePriceParamList.clear();
        for (int i = 0; i < titles.length; i++) {
            simplePriceParamList.add(new SimplePriceParam(param[i], proTypeCH, countyCode, countyName, "1"));
        }
        // The adapter holds this same list object, so clearing and refilling it and then notifying
        // is enough.
        mLineViewPager.notifyDataSetChanged();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Cycling runs only between onStart and onStop, so the timer does not advance while the
        // fragment is off screen.
        mViewBanner.startAutoCycle();
    }

    @Override
    public void onStop() {
        mViewBanner.stopAutoCycle();
        super.onStop();
    }


    /**
     * 获取一个市下面有哪些物业类型
     */
    public List<PickerTypeModel> getThisCityThisTypes(Activity activity, String provinceCode, String countyCode) {
        List<PickerTypeModel> date = new ArrayList<>();
        Map<String, Map<String, ArrayList<PickerTypeModel>>> map = new HashMap<>();
        Map<String, ArrayList<PickerTypeModel>> typesByCounty = new HashMap<>();
        try {
            LoginModel userModel = CommonMethod.getUserModel(activity);
            List<LoginModel.AreaPropertyListBean> areaPropertyList = userModel.areaPropertyList;
            for (int i = 0; i < areaPropertyList.size(); i++) {
                List<LoginModel.AreaPropertyListBean.CityListBeanX> countyList = areaPropertyList.get(i).cityList;
                for (int j = 0; j < countyList.size(); j++) {
                    List<LoginModel.AreaPropertyListBean.CityListBeanX.CityListBean> cityList = countyList.get(j).cityList;
                    for (int k = 0; k < cityList.size(); k++) {
                        List<PickerTypeModel> propertyList = cityList.get(k).propertyList;
                        // Keys are built by string concatenation so they match the String codes
                        // the picker supplies.
                        typesByCounty.put("" + cityList.get(k).cityCode, (ArrayList<PickerTypeModel>) propertyList);
                    }
                }
                map.put("" + areaPropertyList.get(i).cityCode, typesByCounty);
            }

            Map<String, ArrayList<PickerTypeModel>> listMap = map.get(provinceCode);
            ArrayList<PickerTypeModel> list = listMap.get(countyCode);
            // Copied into a new list so callers can add to the result without touching the login
            // data.
            date.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }
    private void requestNotice() {
        // Without a network nothing is requested and the notice area keeps its layout state.
        if(NetWorkHelper.isNetworkAvailable(mActivity)) {
            JSONObject jsonObject = new JSONObject();
            try {
                // useId and orgId come from stored user data; a JSONException here is ignored and
                // the request is still sent.
                jsonObject.put("useId", "" + UserInfoHelper.getUserId(mActivity));// 用户id
                jsonObject.put("orgId", "" + CommonMethod.getUserModel(mActivity).orgId);//机构id
            } catch (JSONException e) {
            }
            GetHomeNoticeAPI.requestgetHomeNotice(mActivity, jsonObject)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<GetHomeNoticeModel>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<GetHomeNoticeModel> model) {
                            // A null or empty list shows the no-data text in place of the notice
                            // rows.
                            if (null != model && model.size() > 0) {
                                setNotice(model);
                                textViewNoData.setVisibility(View.GONE);
                                linearLayoutData.setVisibility(View.VISIBLE);
                            } else {
                                textViewNoData.setVisibility(View.VISIBLE);
                                linearLayoutData.setVisibility(View.GONE);
                            }
                        }

                    });

        }
    }

    /**
     * Fills at most two notice rows, the first and second items; any further items are ignored.
     * With a single notice, the second row is not written.
     */
    private void setNotice(final List<GetHomeNoticeModel> model) {
        for (int i=0;i<model.size();i++){
            if(i==0){
                textViewTitle.setText(model.get(0).getFv_title());
                textViewTime.setText(model.get(0).getFd_pubdate());
            }else if(i==1){
                textViewTitleTwo.setText(model.get(1).getFv_title());
                textViewTimeTwo.setText(model.get(1).getFd_pubdate());
            }
        }
    }


}
