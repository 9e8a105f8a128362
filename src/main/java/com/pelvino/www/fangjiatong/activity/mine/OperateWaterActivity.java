/*
 * Shows a paged, filterable list of operation records fetched from the server, with
 * pull-to-refresh and load-more. Filter state lives in the string fields for area codes, operation
 * type, property type and time range, plus the address search box. Every filter change sets
 * pageNum to 1 and calls request(), which builds a JSON body from all of them and sends it through
 * GetOperateWaterAPI. The date range comes back from MoreTimeActivity through onActivityResult.
 * Replies are handled on the main thread: page 1 replaces the rows, later pages append, and
 * failures step pageNum back so the same page is asked for again.
 */
package com.pelvino.www.fangjiatong.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.pelvino.www.fangjiatong.adapter.mine.OperateWaterAdapter;
import com.pelvino.www.fangjiatong.api.home.system.GetOperateWaterAPI;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.helper.SelectPickerUtils;
import com.pelvino.www.fangjiatong.helper.UserInfoHelper;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.PickerTypeModel;
import com.pelvino.www.fangjiatong.model.home.system.GetOperateWaterModel;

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

public class OperateWaterActivity extends BaseSwipeActivity {

    private List<GetOperateWaterModel.ResultBean> mList = new ArrayList<>();
    private OperateWaterAdapter mOperateWaterAdapter;
    private RecyclerView mRv;
    private PtrClassicFrameLayout mPtr;
    private ImageView mIvBack;
    /**
     * Holds the page being shown or loaded, starting at 1. Load-more raises it before the request,
     * and a failed request lowers it again.
     */
    private int pageNum = 1;
    private TextView mTvXian;
    private TextView mTvCaoZu;
    private TextView mTvWuYe;
    private TextView mTvTime;
    private EditText mSearchAddress;
    private ImageView IvSearchAddress;
    /**
     * Filter values, where empty means no filter. All of them are sent on every request, each as a
     * string.
     */
    private String provinceCode = "";
    private String cityCode = "";
    private String countyCode = "";
    private String proTypeEN = "";
    private String caoZuo = "";
    private String startTime = "";
    private String endTime = "";

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_mine_operate_water);


    }

    @Override
    public void findViewById() {
        mIvBack = findViewById(R.id.iv_back);
        mSearchAddress = findViewById(R.id.et_mine_search_address);
        IvSearchAddress = findViewById(R.id.iv_mine_search_start);
        mTvXian = findViewById(R.id.tv_xian);
        mTvCaoZu = findViewById(R.id.tv_caozu);
        mTvWuYe = findViewById(R.id.tv_wuye);
        mTvTime = findViewById(R.id.tv_shijian);
        mRv = findViewById(R.id.rv_mine_operater_water);
        mPtr = findViewById(R.id.ptr_operater_water);
    }

    @Override
    public void setViewData() {
        //下拉刷新
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            // Pull-to-refresh clears every filter field, the search box and the three filter
            // labels, then reloads page 1, so a refresh shows the unfiltered list.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                provinceCode = "";
                cityCode = "";
                countyCode = "";
                proTypeEN = "";
                caoZuo = "";
                startTime = "";
                endTime = "";
                mSearchAddress.setText("");
                mTvXian.setText("所属区县");
                mTvCaoZu.setText("操作类型");
                mTvWuYe.setText("物业类别");
                pageNum = 1;
                request();
            }
        });

        // The adapter is built over mList here, and setClickEvent attaches load-more to it. For
        // that reason setViewData has to run before setClickEvent, or the adapter is still null.
        mRv.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mOperateWaterAdapter = new OperateWaterAdapter(R.layout.item_mine_operate_water, mList);
        mRv.setAdapter(mOperateWaterAdapter);

        // First load, asking for page 1 with all filters empty.
        request();
    }

    @Override
    public void setClickEvent() {
        mIvBack.setOnClickListener(noDoubleClickListener);
        mTvXian.setOnClickListener(noDoubleClickListener);
        mTvCaoZu.setOnClickListener(noDoubleClickListener);
        mTvWuYe.setOnClickListener(noDoubleClickListener);
        mTvTime.setOnClickListener(noDoubleClickListener);
        IvSearchAddress.setOnClickListener(noDoubleClickListener);

        // Scrolling to the end asks for the next page. For example, after pages 1 and 2 are shown,
        // pageNum becomes 3 and request() appends its rows.
        mOperateWaterAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum++;
                request();
            }
        }, mRv);
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {

        @Override
        public void onNoDoubleClick(View mView) {
            if (mView == mIvBack) {
                finish();
            } else if (mView == mTvXian) {
                SelectPickerUtils.onAddressPicker(mActivity, new SelectPickerUtils.OnAddressListener() {
                    @Override
                    public void OnSuccees(Province province, City city, County county) {
                        // The province, city and county codes are replaced together. The label
                        // shows the county name.
                        provinceCode = province.getAreaId();
                        cityCode = city.getAreaId();
                        countyCode = county.getAreaId();
                        mTvXian.setText(county.getAreaName());
                        pageNum = 1;
                        request();
                    }
                });
            } else if (mView == mTvCaoZu) {
                // The chosen operation type supplies the code sent as fv_assess_status and the
                // label shown on the button.
                SelectPickerUtils.onCaoZuoLeiXinPicker(mActivity, true, new SelectPickerUtils.OnCallBackListener() {
                    @Override
                    public void OnSuccees(PickerTypeModel model) {
                        //操作类别
                        caoZuo = model.proTypeEN;
                        mTvCaoZu.setText(model.proTypeCH);
                        pageNum = 1;
                        request();
                    }
                });
            } else if (mView == mTvWuYe) {
                // The property-type picker is given the current province and county codes, which
                // stay empty until an area has been chosen. The chosen code is sent as
                // fv_pro_type.
                SelectPickerUtils.onWuYePicker(mActivity, provinceCode, countyCode, new SelectPickerUtils.OnCallBackListener() {
                    @Override
                    public void OnSuccees(PickerTypeModel model) {
                        //物业类别
                        proTypeEN = model.proTypeEN;
                        mTvWuYe.setText(model.proTypeCH);
                        pageNum = 1;
                        request();
                    }
                });
            } else if (mView == mTvTime) {
                // Request code 1 ties the date screen's reply to onActivityResult.
                startActivityForResult(new Intent(mActivity, MoreTimeActivity.class), 1);
            } else if (mView == IvSearchAddress) {
                // A blank or whitespace-only search does nothing, and any other text reloads page
                // 1. The box text is read inside request(), so it also applies to every other
                // reload until it is cleared.
                if (TextUtils.isEmpty(mSearchAddress.getText().toString().trim())) {
                } else {
                    pageNum = 1;
                    request();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed date screen, with result code 2 under request code 1, replaces both
        // times. MoreTimeActivity always sets both extras in that case.
        if (requestCode == 1 && resultCode == 2) {
            startTime = data.getStringExtra("startTime");//开始时间
            endTime = data.getStringExtra("endTime");//结束时间
            pageNum = 1;
            request();
        }
    }

    /**
     * Sends one page request built from the current filter fields and pageNum. Callers set pageNum
     * first: to 1 for a new filter, or one higher for load-more.
     */
    private void request() {
        // When offline, a toast is shown and nothing is sent; the refresh header stops and a page
        // being loaded is marked failed, to be asked for again.
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
            mPtr.refreshComplete();
            if (pageNum > 1) { pageNum--; mOperateWaterAdapter.loadMoreFail(); }
        } else {
            JSONObject jsonObject = new JSONObject();
            try {

                // Customer and organisation ids come from the stored login. Every value, the page
                // number included, is written as a string through the "" + concatenation.
                jsonObject.put("customerId", "" + UserInfoHelper.getUserId(mActivity));
                jsonObject.put("orgId", "" + CommonMethod.getUserModel(mActivity).orgId);

                jsonObject.put("startTime", "" + startTime);
                jsonObject.put("endTime", "" + endTime);
                jsonObject.put("fv_pro_code", "" + provinceCode);
                jsonObject.put("fv_city_code", "" + cityCode);
                jsonObject.put("fv_reg_code", "" + countyCode);
                jsonObject.put("pageNum", "" + pageNum);
                jsonObject.put("fv_assess_status", "" + caoZuo);
                jsonObject.put("fv_pro_type", "" + proTypeEN);
                // The address filter is the trimmed search box text at the moment of the call.
                jsonObject.put("fv_pro_addr", "" + mSearchAddress.getText().toString().trim());


            } catch (JSONException e) {
            }
            // The call runs on an io thread and its callbacks on the main thread, where the views
            // and the list are touched.
            GetOperateWaterAPI.requestGetOperateWater(mActivity, jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetOperateWaterModel>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // An error stops the pull-to-refresh header and marks a page being loaded as
                    // failed, to be asked for again. The list is left unchanged.
                    mPtr.refreshComplete();
                    if (pageNum > 1) { pageNum--; mOperateWaterAdapter.loadMoreFail(); }
                }

                @Override
                public void onNext(GetOperateWaterModel getOperateWaterModel) {
                    //结束刷新
                    mPtr.refreshComplete();
                    //正常逻辑
                    if (getOperateWaterModel.flag == 0) {

                        if (pageNum == 1) {
                            // On page 1 the rows replace the list and the pull layout is shown. An
                            // empty or null first page hides the whole pull layout, list included.
                            if (getOperateWaterModel.result != null && getOperateWaterModel.result.size() > 0) {
                                mPtr.setVisibility(View.VISIBLE);
                                mList.clear();
                                mList.addAll(getOperateWaterModel.result);
                                mOperateWaterAdapter.setNewData(getOperateWaterModel.result);
                            } else {
                                mPtr.setVisibility(View.GONE);
                            }

                        } else {
                            // On later pages the rows are appended to both mList and the adapter.
                            // An empty page calls loadMoreEnd(false), which marks that no more
                            // pages follow.
                            if (getOperateWaterModel.result != null && getOperateWaterModel.result.size() > 0) {
                                mList.addAll(getOperateWaterModel.result);
                                mOperateWaterAdapter.addData(getOperateWaterModel.result);
                                mOperateWaterAdapter.loadMoreComplete();
                            } else {
                                mOperateWaterAdapter.loadMoreEnd(false);
                            }
                        }
                    }
                }
            });
        }
    }
}
