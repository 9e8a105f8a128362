/*
 * Shows a searchable, paged list of estates from GetEstateListBypageAPI, filtered by area code,
 * property type and search text. The starting filters come from Intent extras. The search button
 * and the two pickers then change the shared fields countyCode, mPropertyType and serachAddress.
 * Each search, pull-to-refresh and load-more calls requestSouShuo with the current pageNum. A
 * reply with flag 0 goes to updateSouShuo, which replaces the rows on page 1 or appends them on
 * later pages; any other reply or error goes to requestFailed. Tapping a row opens
 * SearchZhuangActivity, and its 0x01/0x02 result swaps in new filters and reloads from page one.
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
import com.pelvino.www.fangjiatong.adapter.home.XiaoQuAdapter;
import com.pelvino.www.fangjiatong.api.home.system.GetEstateListBypageAPI;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.helper.KeyboardUtils;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.helper.SelectPickerUtils;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.PickerTypeModel;
import com.pelvino.www.fangjiatong.model.home.system.GetEstateListBypageModel;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchXiaoQuActivity extends BaseSwipeActivity {

    /**
     * Intent 参数的 key
     */
    public static final String PROPERTYTYPE = "propertyType";
    public static final String COUNTYCODE = "countyCode";
    public static final String SERACHADDRESS = "serachAddress";
    public static final String PROPERTY_NAME = "propertyName";
    public static final String COUNTY_NAME = "countyName";

    /**
     * 控件
     */
    private EditText mEtSearch;
    private ImageView mIvSearch;
    private LinearLayout mLlQuYu;
    private LinearLayout mLlWuYe;

    private TextView mTvQuYu;
    private TextView mTvLeiXin;
    private RecyclerView mRv;
    private PtrClassicFrameLayout mPtr;
    private ImageView mIvBack;

    private RelativeLayout mRl;

    /**
     * One-based page number sent to the API. It goes up before a load-more request and comes back
     * down if that request fails.
     */
    private int pageNum = 1;

    /**
     * Kept in step with the adapter's rows, so a click position can index it directly.
     */
    private List<GetEstateListBypageModel.ResultBean> mList = new ArrayList<>(); //小区结果数据
    /**
     * Last response received; updateSouShuo reads its flag-checked result from here.
     */
    private GetEstateListBypageModel mGetEstateListBypageModel; //小区 结果的bean类
    private XiaoQuAdapter mXiaoQuAdapter;

    private String mPropertyType = "";
    private String countyCode = "";
    private String serachAddress = "";

    private String countyName = "";

    /**
     * Set only by the area picker and empty until then. It is passed on to the property-type
     * picker.
     */
    private String provinceCode = "";
    private String proTypeCH = "";

    @Override
    public boolean handleExtra(Bundle bundle) {
        // getStringExtra returns null for a missing key, so a caller that leaves an extra out
        // replaces the empty-string default with null.
        countyName = getIntent().getStringExtra(COUNTY_NAME); //默认的
        proTypeCH = getIntent().getStringExtra(PROPERTY_NAME); //默认的
        mPropertyType = getIntent().getStringExtra(PROPERTYTYPE); //默认的
        countyCode = getIntent().getStringExtra(COUNTYCODE); //默认的
        serachAddress = getIntent().getStringExtra(SERACHADDRESS); //默认的

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0X01 && resultCode == 0X02) {
            // Only the request/result pair 0x01/0x02 reloads. The filters and the search text
            // come from the data SearchZhuangActivity returns, and the search runs again from
            // the first page.
            mPropertyType = data.getStringExtra(PROPERTYTYPE);
            countyCode = data.getStringExtra(COUNTYCODE);
            serachAddress = data.getStringExtra(SERACHADDRESS);
            pageNum = 1;
            requestSouShuo(); //调搜索接口
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the filter fields are filled before anything the base
        // class does during creation.
        handleExtra(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Packs the five extras that handleExtra reads back. The argument order is countyName,
     * proTypeCH, property type, countyCode, search text.
     */
    public static Intent getIntent(Context from, Class<?> to, String countyName, String proTypeCH, String mPropertyType, String countyCode, String serachAddress) {
        Intent intent = new Intent();
        intent.setClass(from, to);
        intent.putExtra(COUNTY_NAME, countyName);
        intent.putExtra(PROPERTY_NAME, proTypeCH);
        intent.putExtra(PROPERTYTYPE, mPropertyType);
        intent.putExtra(COUNTYCODE, countyCode);
        intent.putExtra(SERACHADDRESS, serachAddress);
        return intent;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_home_xiaoqu_list);
    }

    @Override
    public void findViewById() {

        mEtSearch = (EditText) findViewById(R.id.et_search_address);
        mIvSearch = (ImageView) findViewById(R.id.iv_search_start);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mLlQuYu = (LinearLayout) findViewById(R.id.ll_quyu);
        mLlWuYe = (LinearLayout) findViewById(R.id.ll_wuye);
        mTvQuYu = (TextView) findViewById(R.id.tv_quyu);
        mTvLeiXin = (TextView) findViewById(R.id.tv_leixin);
        mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr_home_xiaoqu);
        mRv = (RecyclerView) findViewById(R.id.rv_home_xiaoqu);
    }

    @Override
    public void setViewData() {

        // Shows the labels passed in by the caller until a picker replaces them.
        mTvQuYu.setText(countyName);
        mTvLeiXin.setText(proTypeCH);

        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh starts only when the list cannot scroll further up, so a pull in the
                // middle of the list scrolls instead of reloading.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNum = 1;
                requestSouShuo(); // 刷新 调接口
            }
        });

        mRv.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // The adapter starts out with mList as its data, which is empty until the first response
        // arrives.
        mXiaoQuAdapter = new XiaoQuAdapter(R.layout.item_home_xiaoqu, mList);

        mXiaoQuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards the mList.get below against a tap that arrives while the list is empty.
                if (mList != null && mList.size() > 0) {
                    // A search typed there comes back with result 0x02 (onActivityResult).
                    startActivityForResult(SearchZhuangActivity.getIntent(mActivity, SearchZhuangActivity.class,
                            mList.get(position).fv_code,
                            proTypeCH, countyName, mPropertyType, countyCode), 0X01); //到搜索栋栈页
                }

            }
        });

        mRv.setAdapter(mXiaoQuAdapter);
        // First load with the extras from the Intent, page 1.
        requestSouShuo(); //加载第一页数据
    }

    @Override
    public void setClickEvent() {

        mIvBack.setOnClickListener(noDoubleClickListener);

        mIvSearch.setOnClickListener(noDoubleClickListener);
        mLlQuYu.setOnClickListener(noDoubleClickListener);
        mLlWuYe.setOnClickListener(noDoubleClickListener);

        mXiaoQuAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; requestFailed steps it back. For
                // example, if page 3 fails, pageNum returns to 2, and the retry raises it to 3
                // again.
                pageNum++; //页数自己+1
                requestSouShuo(); //调接口
            }
        }, mRv);

    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mIvSearch) {
                // Typed text replaces the stored search text only when it is non-empty. An empty
                // box reuses the previous text, for example the one from the Intent.
                String temp = mEtSearch.getText().toString();
                if (!TextUtils.isEmpty(temp)) { // temp不为空
                    serachAddress = temp;
                }

                // If neither the box nor the stored text has anything, the tap does nothing and no
                // request is made.
                if (!TextUtils.isEmpty(serachAddress)) {
                    KeyboardUtils.hideKeyboard(mActivity); //把编辑框的 悬浮: 输入键盘 收起
                    pageNum = 1; //调接口自己要设置页数从第一页刷新 查数据
                    requestSouShuo(); //调"搜搜" 接口
                }
            } else if (v == mLlQuYu) {
                //3级联动地址选择器
                SelectPickerUtils.onAddressPicker(mActivity, new SelectPickerUtils.OnAddressListener() {
                    @Override
                    public void OnSuccees(Province province, City city, County county) {
                        provinceCode = province.getAreaId();
                        countyCode = county.getAreaId();
                        // The label joins the city and county names with a space. Choosing an area
                        // changes only the filter and the label; the new code takes effect on the
                        // next search, refresh or load-more.
                        countyName = city.getAreaName() + " " + county.getAreaName();
                        mTvQuYu.setText(countyName);
                    }
                });

            } else if (v == mLlWuYe) {
                //物业类型
                SelectPickerUtils.onWuYePicker(mActivity, provinceCode, countyCode, new SelectPickerUtils.OnCallBackListener() {
                    @Override
                    public void OnSuccees(PickerTypeModel pickerTypeModel) {
                        // The English code becomes the API filter and the Chinese name the label.
                        // As with the area, no request is made here.
                        mPropertyType = pickerTypeModel.proTypeEN;
                        proTypeCH = pickerTypeModel.proTypeCH;
                        mTvLeiXin.setText(proTypeCH);
                    }
                });
            } else if (v == mIvBack) {
                finish();
            }
        }
    };

    /**
     * 搜索小区列表
     */
    private void requestSouShuo() {

        // Without a network, no request is sent and the refresh or page ends as failed.
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
            requestFailed();
        } else {
            // The page number is sent as a string. The call runs on the IO scheduler and its
            // result is delivered on the main thread, where the views are touched.
            GetEstateListBypageAPI.requestGetEstateListBypage(mActivity, countyCode, mPropertyType, serachAddress, pageNum + "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GetEstateListBypageModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            requestFailed();
                        }

                        @Override
                        public void onNext(GetEstateListBypageModel getEstateListBypageModel) {
                            // Stops the pull-down header before the flag is checked, so it stops
                            // on both the success and the failure path.
                            mPtr.refreshComplete();
                            mGetEstateListBypageModel = getEstateListBypageModel;

                            // Only a flag of 0 updates the list. Any other response fails the
                            // refresh or page.
                            if (mGetEstateListBypageModel.flag == 0) {
                                updateSouShuo();
                            } else {
                                requestFailed();
                            }
                        }
                    });
        }
    }

    /**
     * 刷新或加载更多没有成功：停下下拉头；加载更多时退回页码并显示加载失败，重试时再请求这一页
     */
    private void requestFailed() {
        mPtr.refreshComplete();
        // On page 1 only the header stops; the rows already shown stay as they were.
        if (pageNum > 1) {
            pageNum--;
            mXiaoQuAdapter.loadMoreFail();
        }
    }


    /**
     * Uses pageNum to tell a fresh load from a load-more. Page 1 replaces all rows; later pages
     * append.
     */
    private void updateSouShuo() {
        if (pageNum == 1) { //到 第一页
            if (mGetEstateListBypageModel.result != null && mGetEstateListBypageModel.result.size() > 0) {
                mRv.setVisibility(View.VISIBLE); //显示
                mList.clear(); //清除原数据
                mList.addAll(mGetEstateListBypageModel.result);//add内容
                mXiaoQuAdapter.setNewData(mGetEstateListBypageModel.result); //重新设置数据
            } else {
                // An empty first page hides the list but leaves mList and the adapter holding the
                // previous rows.
                mRv.setVisibility(View.GONE); //隐藏
            }
        } else {
            if (mGetEstateListBypageModel.result != null && mGetEstateListBypageModel.result.size() > 0) {
                mList.addAll(mGetEstateListBypageModel.result);//add内容
                mXiaoQuAdapter.addData(mGetEstateListBypageModel.result);//设置 list 添加 模型

                mXiaoQuAdapter.loadMoreComplete();//加载完成
            } else {
                // An empty later page means no more data. Passing false keeps the end-of-list
                // footer visible instead of removing it.
                mXiaoQuAdapter.loadMoreEnd(false);//全部加载完毕
            }
        }

    }
}
