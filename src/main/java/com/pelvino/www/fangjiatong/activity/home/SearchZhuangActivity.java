/*
 * Shows a paged, pull-to-refresh list of blocks filtered by county code, property type and fv
 * code, all taken from the launching intent. requestSouShuo fetches one page off the main thread.
 * updateSouShuo then either replaces the rows (page 1) or appends them, while requestFailed rolls
 * pageNum back so a failed page can be asked for again. The two pickers change the county or the
 * property type and reload from page 1. Tapping a row opens either a price check (for the
 * shopStreet type) or the room list, and the search button does not search here but hands the
 * typed address back to the caller with result code 2.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.adapter.home.ZhuangAdapter;
import com.pelvino.www.fangjiatong.api.home.system.CheckPriceAPI;
import com.pelvino.www.fangjiatong.api.home.system.GetBlockListByPageAPI;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.helper.KeyboardUtils;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.helper.SelectPickerUtils;
import com.pelvino.www.fangjiatong.helper.ToastManager;
import com.pelvino.www.fangjiatong.helper.UserInfoHelper;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.PickerTypeModel;
import com.pelvino.www.fangjiatong.model.home.system.CheckPriceModel;
import com.pelvino.www.fangjiatong.model.home.system.GetBlockListByPageModel;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchZhuangActivity extends BaseSwipeActivity {
    private ImageView mIvBack;
    private EditText mEtSearch;
    private ImageView mIvSearch;
    private LinearLayout mLlQuYu;
    private LinearLayout mLlWuYe;
    private PtrClassicFrameLayout mPtr;
    private RecyclerView mRv;
    private RelativeLayout mRl;
    private TextView mTvQuYu, mTvLeiXin;
    private ZhuangAdapter mZhaungAdapter;
    /**
     * Mirror of the adapter's rows: it receives the same items in the same order, so the item
     * click listener can index it by adapter position.
     */
    private List<GetBlockListByPageModel.ResultBean> mList = new ArrayList<>();
    private GetBlockListByPageModel mGetBlockListByPageModel;
    /**
     * Page to request next; it starts at 1, a refresh or a picker change resets it to 1, load-more
     * increments it and requestFailed steps it back.
     */
    private int pageNum = 1;

    private String fvCode = "";
    private String provinceCode = "";
    private String countyCode = "";
    private String proTypeEN = "";
    private String countyName = "";
    private String proTypeCH = "";

    public static final String PROPERTYTYPE = "propertyType";
    public static final String PROPERTY_NAME = "propertyName";
    public static final String COUNTY_NAME = "countyName";
    public static final String FV_CODE = "fv_code";
    public static final String COUNTYCODE = "countyCode";// 区域编码

    public static final String SERACHADDRESS = "serachAddress";

    /**
     * Builds the launch intent under the extra keys above; handleExtra reads the five strings
     * back.
     */
    public static Intent getIntent(Context context, Class<?> cls, String fv_code, String propertyName, String countyName, String propertyType, String countyCode) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtra(FV_CODE, fv_code);
        intent.putExtra(PROPERTY_NAME, propertyName);
        intent.putExtra(COUNTY_NAME, countyName);
        intent.putExtra(PROPERTYTYPE, propertyType);
        intent.putExtra(COUNTYCODE, countyCode);
        return intent;
    }

    /**
     * Row most recently tapped; requestShop reads its name and code when it builds the price check
     * body.
     */
    GetBlockListByPageModel.ResultBean resultBean;

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        // An extra the launcher did not put comes back null; proTypeEN is later used as the
        // receiver of equals, so it must be supplied.
        fvCode = getIntent().getStringExtra(FV_CODE);
        proTypeCH = getIntent().getStringExtra(PROPERTY_NAME);
        countyName = getIntent().getStringExtra(COUNTY_NAME);
        proTypeEN = getIntent().getStringExtra(PROPERTYTYPE);
        countyCode = getIntent().getStringExtra(COUNTYCODE);
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are copied into fields before super.onCreate; the boolean result is not used.
        handleExtra(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_home_zhuang_list);
    }

    @Override
    public void findViewById() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mEtSearch = ((EditText) findViewById(R.id.et_search_address));
        mIvSearch = ((ImageView) findViewById(R.id.iv_search_start));
        mLlQuYu = ((LinearLayout) findViewById(R.id.ll_quyu));
        mLlWuYe = ((LinearLayout) findViewById(R.id.ll_wuye));
        mPtr = findViewById(R.id.ptr_home_zhuang);
        mRv = findViewById(R.id.rv_home_zhuang);
        mRl = (RelativeLayout) findViewById(R.id.tv_zhaung_rv_gone);
        mTvQuYu = ((TextView) findViewById(R.id.tv_quyu));
        mTvLeiXin = ((TextView) findViewById(R.id.tv_leixin));
    }

    @Override
    public void setViewData() {
        mTvQuYu.setText(countyName);
        mTvLeiXin.setText(proTypeCH);
        // A pull is allowed only when the list can be pulled down from its top, and each pull
        // restarts from page 1.
        mPtr.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override

            public void onRefreshBegin(PtrFrameLayout frame) {

                pageNum = 1;

                requestSouShuo();

            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mZhaungAdapter = new ZhuangAdapter(R.layout.item_home_zhuang, mList);
        mZhaungAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mList != null && mList.size() > 0) {
                    resultBean = mList.get(position);
                    // shopStreet rows go straight to a price check; every other type opens the
                    // room list for the tapped row's fv code.
                    if (proTypeEN.equals("shopStreet")) {
                        requestShop();
                    } else {
                        startActivity(RoomListActivity.getIntent(mActivity, RoomListActivity.class, proTypeEN, countyCode, mList.get(position).fv_code));
                    }
                }
            }
        });
        mRv.setAdapter(mZhaungAdapter);
        requestSouShuo();
    }

    @Override
    public void setClickEvent() {
        mIvBack.setOnClickListener(noDoubleClickListener);
        mIvSearch.setOnClickListener(noDoubleClickListener);
        mLlQuYu.setOnClickListener(noDoubleClickListener);
        mLlWuYe.setOnClickListener(noDoubleClickListener);
        // Passing mRv lets the adapter call this when the list scrolls to its end; the counter
        // moves first so requestSouShuo asks for the next page.
        mZhaungAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum++;
                requestSouShuo();
            }

        }, mRv);
    }

    private void requestSouShuo() {

        // Being offline counts as a failed request, so a load-more in progress is rolled back and
        // marked failed.
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
            requestFailed();
            return;
        }

        // pageNum is sent as a string; the call runs on an io thread and the result is delivered
        // on the main thread, where the views are touched.
        GetBlockListByPageAPI.requestGetBlockListByPage(mActivity, countyCode, proTypeEN, fvCode, pageNum + "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetBlockListByPageModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any error from the call takes the same path as a non-zero flag.
                requestFailed();
            }

            @Override
            public void onNext(GetBlockListByPageModel getBlockListByPageModel) {
                mPtr.refreshComplete();
                mGetBlockListByPageModel = getBlockListByPageModel;
                // Only flag 0 changes the list. Any other flag leaves the shown rows as they are
                // and fails the refresh or page.
                if (mGetBlockListByPageModel.flag == 0) {
                    updateSouShuo();
                } else {
                    requestFailed();
                }
            }

        });
    }

    /**
     * 刷新或加载更多没有成功：停下下拉头；加载更多时退回页码并显示加载失败，重试时再请求这一页
     */
    private void requestFailed() {
        mPtr.refreshComplete();
        // Page 1 has nothing to undo. For later pages, a failed page 3 sets pageNum back to 2, and
        // a retry through the load-more listener increments it to 3 again.
        if (pageNum > 1) {
            pageNum--;
            mZhaungAdapter.loadMoreFail();
        }
    }

    private void updateSouShuo() {
        // Page 1 replaces everything; an empty first page hides the whole pull-to-refresh area
        // instead of showing an empty list.
        if (pageNum == 1) {
            if (mGetBlockListByPageModel.result != null && mGetBlockListByPageModel.result.size() > 0) {
                mPtr.setVisibility(View.VISIBLE);
                mList.clear();
                mList.addAll(mGetBlockListByPageModel.result);
                // setNewData gives the adapter the response list itself, while mList keeps its own
                // copy of the same items, so the two stay in step by position.
                mZhaungAdapter.setNewData(mGetBlockListByPageModel.result);
            } else {
                mPtr.setVisibility(View.GONE);
            }

        } else {

            // A later page appends its rows; an empty page ends paging, and false leaves the end
            // footer shown rather than hiding it.
            if (mGetBlockListByPageModel.result != null && mGetBlockListByPageModel.result.size() > 0) {
                mList.addAll(mGetBlockListByPageModel.result);
                mZhaungAdapter.addData(mGetBlockListByPageModel.result);
                mZhaungAdapter.loadMoreComplete();
            } else {
                mZhaungAdapter.loadMoreEnd(false);
            }
        }
    }

    private void requestShop() {

        // Without a network the tap does nothing: no toast and no dialog.
        if (NetWorkHelper.isNetworkAvailable(mActivity)) {
            // The progress dialog is hidden on every outcome below: error, success and a non-zero
            // flag.
            ToastManager.showDialog(mActivity, "");
            JSONObject jsonObject = new JSONObject();
            try {
                // Each value is joined to "" so it goes into the body as a string; the cell, room
                // and range fields are sent blank.
                jsonObject.put("propertyType", "" + proTypeEN);
                jsonObject.put("orgId", "" + CommonMethod.getUserModel(mActivity).orgId);
                jsonObject.put("userId", "" + UserInfoHelper.getUserId(mActivity));
                jsonObject.put("houseAddress", "" + resultBean.fv_name);
                jsonObject.put("buildingCode", "" + resultBean.fv_code);
                jsonObject.put("cellNo", "");
                jsonObject.put("roomNo", "");
                jsonObject.put("begin", "");
                jsonObject.put("end", "");

            } catch (JSONException e) {

            }
            CheckPriceAPI.requestCheckPrice(mActivity, jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CheckPriceModel>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastManager.hideDialog();
                }

                @Override
                public void onNext(CheckPriceModel checkPriceModel) {
                    if (checkPriceModel.flag == 0) {
                        ToastManager.hideDialog();
                        // The response is stored under the key check_price before GuJiaActivity is
                        // started, and that activity is launched without extras.
                        CommonMethod.saveObject(mActivity,checkPriceModel,"check_price");
                        startActivity(GuJiaActivity.getIntent(mActivity, GuJiaActivity.class));
                    } else {
                        ToastManager.hideDialog();
                        showToast("操作失败!");
                    }

                }
            });
        }
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mIvSearch) {
                // A non-empty address is returned under SERACHADDRESS with result code 2, together
                // with the current type and county code, and this screen closes.
                if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
                    KeyboardUtils.hideKeyboard(mActivity);
                    Intent intent = new Intent();
                    intent.putExtra(PROPERTYTYPE, proTypeEN);
                    intent.putExtra(COUNTYCODE, countyCode);
                    intent.putExtra(SERACHADDRESS, mEtSearch.getText().toString().trim());
                    setResult(2, intent);
                    finish();
                } else {
                    showToast("请输入地址");
                }


            } else if (v == mLlQuYu) {
                SelectPickerUtils.onAddressPicker(mActivity, new SelectPickerUtils.OnAddressListener() {
                    @Override
                    public void OnSuccees(Province province, City city, County county) {
                        provinceCode = province.getAreaId();
                        countyCode = county.getAreaId();
                        countyName = city.getAreaName() + " " + county.getAreaName();
                        mTvQuYu.setText(city.getAreaName() + " " + county.getAreaName());
                        pageNum = 1;
                        requestSouShuo();
                    }
                });


            } else if (v == mLlWuYe) {
                // provinceCode stays empty until an area has been picked here, since nothing from
                // the intent sets it.
                SelectPickerUtils.onWuYePicker(mActivity, provinceCode, countyCode, new SelectPickerUtils.OnCallBackListener() {
                    @Override
                    public void OnSuccees(PickerTypeModel pickerTypeModel) {
                        // Only the type changes; the county and fv code stay as they are, and the
                        // list reloads from page 1.
                        proTypeEN = pickerTypeModel.proTypeEN;
                        proTypeCH = pickerTypeModel.proTypeCH;
                        mTvLeiXin.setText(pickerTypeModel.proTypeCH);
                        pageNum = 1;
                        requestSouShuo();
                    }
                });
            } else if (v == mIvBack) {
                finish();
            }
        }
    };
}
