/*
 * Lets the user type a housing address, shows server suggestions for it in a list below the search
 * field, and sends the chosen entry on to a price check. The county, property type and their codes
 * arrive as intent extras and can be changed here with two pickers, each of which clears the
 * search text. Typing calls the suggestion API; tapping a suggestion fills the field and sets
 * searchType to "1". The next button then either requests a price check for that suggestion and
 * opens GuJiaActivity with the saved result, or, for free text, opens SearchXiaoQuActivity with
 * the typed text.
 */
package com.pelvino.www.fangjiatong.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.adapter.home.SinnperAdapter;
import com.pelvino.www.fangjiatong.api.home.system.CheckPriceAPI;
import com.pelvino.www.fangjiatong.api.home.system.SearchHouseAPI;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.helper.KeyboardUtils;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.helper.SelectPickerUtils;
import com.pelvino.www.fangjiatong.helper.StringHelper;
import com.pelvino.www.fangjiatong.helper.ToastManager;
import com.pelvino.www.fangjiatong.helper.UserInfoHelper;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.PickerTypeModel;
import com.pelvino.www.fangjiatong.model.home.system.CheckPriceModel;
import com.pelvino.www.fangjiatong.model.home.system.SearchHouseModel;
import com.pelvino.www.fangjiatong.model.mine.LoginModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchAddressActivity extends BaseSwipeActivity {

    /**
     * Extra keys written by getIntent and read back in handleExtra; a caller building the intent
     * by hand must use these same keys.
     */
    public static final String COUNTY_NAME = "countyName";
    public static final String PROPERTY_NAME = "propertyName";
    public static final String PROPERTYTYPE = "propertyType";
    public static final String COUNTYCODE = "countyCode";
    public static final String PROVINCECODE = "provinceCode";
    private ImageView mIvBack;
    private EditText mEtSearch;
    private ImageView mIvNext;
    private TextView mTvYeWuDiZhi;
    private TextView mTvWuYeType;
    /**
     * The region codes and property type values are sent to the APIs. proTypeEN goes into
     * requests, while proTypeCH and countyName are only displayed or passed on.
     */
    private String provinceCode = "";
    private String countyCode = "";
    private String proTypeEN = "";
    private String proTypeCH = "";
    private String countyName = "";
    private RecyclerView mRv;
    /**
     * Backing list shared with mSpinnerAdapter. It is changed in place and followed by
     * notifyDataSetChanged, so the adapter keeps seeing the same instance.
     */
    private List<SearchHouseModel.ResultBean> mList = new ArrayList<>();
    private SinnperAdapter mSpinnerAdapter;
    private SearchHouseModel mSearchHouseModel;

    /**
     * Builds the launch intent. The arguments map in order to the five extra keys, so swapping
     * countyCode and provinceCode would silently swap the codes this screen sends.
     */
    public static Intent getIntent(Context context, Class<?> targetClass, String countyName, String propertyName, String pro,String countyCode,String provinceCode) {
        Intent intent = new Intent();
        intent.setClass(context, targetClass);
        intent.putExtra(COUNTY_NAME, countyName);
        intent.putExtra(PROPERTY_NAME, propertyName);
        intent.putExtra(PROPERTYTYPE, pro);
        intent.putExtra(COUNTYCODE, countyCode);
        intent.putExtra(PROVINCECODE, provinceCode);
        return intent;
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        // A missing extra yields null here, which replaces the field's "" default.
        countyName = getIntent().getStringExtra(COUNTY_NAME);
        proTypeCH = getIntent().getStringExtra(PROPERTY_NAME);
        proTypeEN = getIntent().getStringExtra(PROPERTYTYPE);
        countyCode = getIntent().getStringExtra(COUNTYCODE);
        provinceCode = getIntent().getStringExtra(PROVINCECODE);
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the fields already hold them when the base
        // class's onCreate runs.
        handleExtra(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        // ADJUST_PAN shifts the window so the focused search field stays visible above the
        // keyboard instead of the layout being resized.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_home_search_address);
    }

    @Override
    public void findViewById() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvNext = (ImageView) findViewById(R.id.iv_home_search);
        mEtSearch = (EditText) findViewById(R.id.et_home_search_address);
        mTvYeWuDiZhi = (TextView) findViewById(R.id.tv_home_search_dizhi);
        mTvWuYeType = (TextView) findViewById(R.id.tv_home_search_wuye_type);
        mRv = (RecyclerView) findViewById(R.id.rv_home_search);
    }

    @Override
    public void setViewData() {
        // Shows the values passed in until the user changes them with a picker.
        mTvYeWuDiZhi.setText(countyName);
        mTvWuYeType.setText(proTypeCH);
        mRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mSpinnerAdapter = new SinnperAdapter(R.layout.item_spinner, mList);
        mSpinnerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // A picked suggestion is stored in spinnerDate and its address is written into the
                // field. Because that address equals spinnerDate.houseAddress, the text watcher
                // sees a match and skips a new search, and the list stays hidden.
                if (mList != null && mList.size() > 0) {
                    spinnerDate = mList.get(i);
                    mEtSearch.setText(spinnerDate.houseAddress);
                    // Puts the cursor after the inserted address, e.g. at position 12 for a
                    // 12-character address.
                    mEtSearch.setSelection(mEtSearch.getText().length());
                    mRv.setVisibility(View.GONE);
                    searchType = "1";
                }
            }
        });
        mRv.setAdapter(mSpinnerAdapter);
    }

    @Override
    public void setClickEvent() {
        mEtSearch.addTextChangedListener(textWatcher);
        mIvBack.setOnClickListener(noDoubleClickListener);
        mIvNext.setOnClickListener(noDoubleClickListener);
        mTvYeWuDiZhi.setOnClickListener(noDoubleClickListener);
        mTvWuYeType.setOnClickListener(noDoubleClickListener);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text that differs from the picked suggestion counts as free text:
            // searchType goes back to "0", the list is shown and a new suggestion request starts
            // on every edit. Empty text, including the setText("") done by both pickers, clears
            // and hides the list.
            if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
                if (spinnerDate != null && spinnerDate.houseAddress.equals(mEtSearch.getText().toString())) {
                } else {
                    searchType = "0";
                    mRv.setVisibility(View.VISIBLE);
                    requestSpinner();
                }
            } else {
                mList.clear();
                mSpinnerAdapter.notifyDataSetChanged();
                mRv.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 异步加载Spinner
     */
    private void requestSpinner() {
        // Without a network nothing is sent and the current suggestions stay as they are.
        if (NetWorkHelper.isNetworkAvailable(mActivity)) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Concatenating with "" turns a null value into the text "null" rather than
                // omitting the key.
                jsonObject.put("propertyType", "" + proTypeEN);
                jsonObject.put("addr",""+mEtSearch.getText().toString());
                jsonObject.put("regCode",""+countyCode);
                jsonObject.put("userId", "" + UserInfoHelper.getUserId(mActivity));
            } catch (JSONException e) {

            }
            SearchHouseAPI.requestSearchHouse(mActivity, jsonObject)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<SearchHouseModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(SearchHouseModel searchHouseModel) {
                            // A result is shown only when flag is 0; any other flag, and any
                            // error, leaves the list unchanged.
                            mSearchHouseModel = searchHouseModel;
                            if (mSearchHouseModel.flag == 0) {
                                updateSpinner();
                            }
                        }
                    });
        }
    }

    private void updateSpinner() {
        // An empty or null result keeps the previous suggestions instead of clearing the list.
        if (mSearchHouseModel.result != null && mSearchHouseModel.result.size() > 0) {
            mList.clear();
            mList.addAll(mSearchHouseModel.result);
            mSpinnerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 快速点击监听
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            // The single & evaluates all three checks, so the button needs a county, a property
            // type and search text before it acts.
            if (view == mIvNext) {
                if (StringHelper.notEmptyAndNull(mTvYeWuDiZhi.getText().toString()) &
                        StringHelper.notEmptyAndNull(mTvWuYeType.getText().toString()) &
                        StringHelper.notEmptyAndNull(mEtSearch.getText().toString())) {
                    KeyboardUtils.hideKeyboard(mActivity);
                    // "1" is set only after a suggestion tap, so spinnerDate is filled when
                    // requestSearch runs. Any other value means the text was typed, and the
                    // broader search screen receives it.
                    if(searchType.equals("1")){
                        requestSearch();
                    }else{
                        startActivity(SearchXiaoQuActivity.getIntent(mActivity, SearchXiaoQuActivity.class,countyName,proTypeCH,proTypeEN,countyCode,mEtSearch.getText().toString()));
                    }
                } else {
                    Toast.makeText(mActivity, "请输入住宅小区物业名或地址", Toast.LENGTH_LONG).show();
                }
            } else if (view == mTvWuYeType) {
                SelectPickerUtils.onWuYePicker(mActivity,provinceCode,countyCode,new SelectPickerUtils.OnCallBackListener() {
                    @Override
                    public void OnSuccees(PickerTypeModel pickerTypeModel) {
                        // A new type invalidates the current text. Clearing the field empties the
                        // suggestion list through the text watcher and resets nothing else.
                        proTypeEN=pickerTypeModel.proTypeEN;
                        proTypeCH=pickerTypeModel.proTypeCH;
                        mTvWuYeType.setText(pickerTypeModel.proTypeCH);
                        mEtSearch.setText("");
                    }
                });
            } else if (view == mTvYeWuDiZhi) {
                SelectPickerUtils.onAddressPicker(mActivity, new SelectPickerUtils.OnAddressListener() {
                    @Override
                    public void OnSuccees(Province province, City city, County county) {
                        // Both codes come from the picker's area ids. The label combines city and
                        // county names, e.g. city "A" and county "B" give "A B".
                        provinceCode=province.getAreaId();
                        countyCode=county.getAreaId();
                        countyName=city.getAreaName()+" "+county.getAreaName();
                        mTvYeWuDiZhi.setText(city.getAreaName()+" "+county.getAreaName());
                        mEtSearch.setText("");
                        // Looks up the property types configured for the new region in the stored
                        // login data, and selects the first one as the default.
                        List<PickerTypeModel> thisCityThisTypes = getThisCityThisTypes(mActivity,provinceCode,countyCode);
                        // 登录数据中该区没有物业类型时，类型置空
                        if (thisCityThisTypes.isEmpty()) thisCityThisTypes.add(new PickerTypeModel("", ""));
                        // Index 0 exists here, either a real type or the empty placeholder, so the
                        // type label and request value become "" when the region has none.
                        proTypeEN=thisCityThisTypes.get(0).proTypeEN;
                        proTypeCH=thisCityThisTypes.get(0).proTypeCH;
                        mTvWuYeType.setText(thisCityThisTypes.get(0).proTypeCH);
                    }
                });
            } else if (view == mIvBack) {
                finish();
            }
        }
    };

    /**
     * The last tapped suggestion. It is kept after later typing, so it is used only when
     * searchType is "1".
     */
    private SearchHouseModel.ResultBean spinnerDate;
    /**
     * "0" is free text and "1" is a picked suggestion. It controls which path the next button
     * takes.
     */
    private String searchType = "0";

    private void requestSearch() {
        if (NetWorkHelper.isNetworkAvailable(mActivity)) {
            // The loading dialog is hidden in both onNext and onError.
            ToastManager.showDialog(mActivity, "加载数据...");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("propertyType", proTypeEN);
                jsonObject.put("orgId", CommonMethod.getUserModel(mActivity).orgId + "");
                jsonObject.put("userId", "" + UserInfoHelper.getUserId(mActivity));
                // The building, cell, room and range fields are copied straight from the picked
                // suggestion, so the price check targets exactly that entry.
                jsonObject.put("houseAddress", spinnerDate.houseAddress + "");
                jsonObject.put("buildingCode", spinnerDate.buildingCode + "");
                jsonObject.put("cellNo", spinnerDate.cellNo + "");
                jsonObject.put("roomNo", spinnerDate.roomNo + "");
                jsonObject.put("begin", spinnerDate.begin + "");
                jsonObject.put("end", spinnerDate.end + "");
            } catch (JSONException e) {

            }

            CheckPriceAPI.requestCheckPrice(mActivity, jsonObject)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CheckPriceModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastManager.hideDialog();
                        }

                        @Override
                        public void onNext(CheckPriceModel checkPriceModel) {
                            ToastManager.hideDialog();
                            // Only a flag of 0 stores the result under "check_price" and opens the
                            // next screen. Other flags just close the dialog.
                            if (checkPriceModel.flag == 0) {
                                CommonMethod.saveObject(mActivity, checkPriceModel, "check_price");
                                startActivity(GuJiaActivity.getIntent(mActivity, GuJiaActivity.class));
                            }
                        }
                    });
        }
    }

    /**
     * Builds a two-level map from the login data, with the outer key being each area's cityCode
     * and the inner key each nested city's cityCode, then reads provinceCode and countyCode from
     * it. The codes are compared as strings, so they must match the concatenated text exactly.
     */
    public List<PickerTypeModel> getThisCityThisTypes(Activity mActivity, String provinceCode, String countyCode) {
        List<PickerTypeModel> date = new ArrayList<>();
        Map<String,Map<String,ArrayList<PickerTypeModel>>> map=new HashMap<>();
        Map<String,ArrayList<PickerTypeModel>> typesByCounty=new HashMap<>();
        try {
            List<LoginModel.AreaPropertyListBean> areaPropertyList = CommonMethod.getUserModel(mActivity).areaPropertyList;
            for (int i=0;i<areaPropertyList.size();i++){
                List<LoginModel.AreaPropertyListBean.CityListBeanX> cityListBeanXES=areaPropertyList.get(i).cityList;
                for (int j=0;j<cityListBeanXES.size();j++){
                    List<LoginModel.AreaPropertyListBean.CityListBeanX.CityListBean> cityListBeans =cityListBeanXES.get(j).cityList;
                    for (int k=0;k<cityListBeans.size();k++){
                        List<PickerTypeModel> propertyListBeans= cityListBeans.get(k).propertyList;
                        typesByCounty.put(""+cityListBeans.get(k).cityCode, (ArrayList<PickerTypeModel>) propertyListBeans);
                    }
                }
                // The same typesByCounty instance is stored under every outer key. It collects
                // every nested entry, and a later entry with the same code replaces an earlier
                // one.
                map.put(""+areaPropertyList.get(i).cityCode, typesByCounty);
            }
            typesByCounty=map.get(provinceCode);
            // An unknown provinceCode or countyCode leads to a NullPointerException. The catch
            // below handles it, and the method returns the empty list.
            ArrayList<PickerTypeModel> pickerTypeModels=typesByCounty.get(countyCode);
            date.addAll(pickerTypeModels);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The result is never null. It is empty when the region has no entry, and the caller then
        // inserts the placeholder.
        return date;
    }
}
