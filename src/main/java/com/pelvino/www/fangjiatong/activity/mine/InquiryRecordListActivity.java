/*
 * Shows the signed-in user's price inquiry records as a paged list that can be filtered and
 * refreshed, and turns taps on a row or its buttons into network requests. Shared fields hold the
 * filters and the current page; requestList reads them all to build each query, and every filter
 * change resets the page to 1 first. setViewData creates the adapter that setClickEvent then uses
 * for load-more, so setViewData must run first. Each row action shows a blocking dialog, calls one
 * API, saves a successful response with CommonMethod.saveObject and opens another screen. Screens
 * started with request code 1 that return result code 2 cause the first page to reload.
 */
package com.pelvino.www.fangjiatong.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.PdfActivity;
import com.pelvino.www.fangjiatong.activity.home.GuJiaActivity;
import com.pelvino.www.fangjiatong.activity.home.PersonInquiryActivity;
import com.pelvino.www.fangjiatong.activity.home.WeiTuoActivity;
import com.pelvino.www.fangjiatong.activity.home.ZixunDanActivity;
import com.pelvino.www.fangjiatong.adapter.mine.InquiryRecordAdapter;
import com.pelvino.www.fangjiatong.api.iunquiry.AgainAssessByIdAPI;
import com.pelvino.www.fangjiatong.api.iunquiry.ChangeAssessStatusAPI;
import com.pelvino.www.fangjiatong.api.iunquiry.GetDetailsInquiryAPI;
import com.pelvino.www.fangjiatong.api.iunquiry.GetInquiryRecordListBypageAPI;
import com.pelvino.www.fangjiatong.api.iunquiry.ToAssessInfoAPI;
import com.pelvino.www.fangjiatong.api.iunquiry.ToEntrustInfoAPI;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.helper.KeyboardUtils;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.helper.SelectPickerUtils;
import com.pelvino.www.fangjiatong.helper.ToastManager;
import com.pelvino.www.fangjiatong.helper.UserInfoHelper;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.DateDictModel;
import com.pelvino.www.fangjiatong.model.PickerTypeModel;
import com.pelvino.www.fangjiatong.model.home.system.CheckPriceModel;
import com.pelvino.www.fangjiatong.model.iunquiry.ChangeAssessStatusModel;
import com.pelvino.www.fangjiatong.model.iunquiry.GetConsultStatuModel;
import com.pelvino.www.fangjiatong.model.iunquiry.GetInquiryRecordListBypageModel;
import com.pelvino.www.fangjiatong.model.iunquiry.PersonModel;
import com.pelvino.www.fangjiatong.model.iunquiry.ToAssessInfoModel;
import com.pelvino.www.fangjiatong.model.iunquiry.ToEntrustInfoModel;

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

/**
 * 描述：询价记录
 */

public class InquiryRecordListActivity extends BaseSwipeActivity {
    private ImageView mIvSearch;
    private ImageView mIvBack;
    private EditText mEtSearch;
    private LinearLayout mLlWuYeLieXin;
    private LinearLayout mLlZhuangTai;
    private LinearLayout mLlYeWuLeiBie;
    private LinearLayout mLlGenDuo;
    private TextView mYeWuType;
    private TextView mYeWuStatus;
    private TextView mWuYeType;
    private PtrClassicFrameLayout mPtr;
    private RecyclerView mRv;
    private InquiryRecordAdapter mInquiryRecordAdapter;
    /**
     * Row data used to look up items by click position. It is cleared and refilled when page 1
     * arrives and appended to for later pages, so it keeps the same order as the adapter's rows.
     * The adapter is given model.result itself through setNewData, not this list, so the two lists
     * are kept in step by hand.
     */
    private List<GetInquiryRecordListBypageModel.ResultBean> mList = new ArrayList<>();
    /**
     * One-based page number sent as "pageName". Load-more increments it, a failed load decrements
     * it again, and every filter change, search or refresh sets it back to 1.
     */
    private int pageName = 1;
    private GetInquiryRecordListBypageModel mGetInquiryRecordListBypageModel;
    private LinearLayout mLTimePice;
    private TextView mTimeResult;
    private TextView mPriceResult;
    /**
     * Time and price bounds come back from MoreSearchActivity in onActivityResult. An empty string
     * means that bound was not set; it is sent as-is and hidden from the summary row.
     */
    private String startTime = "";
    private String endTime = "";
    private String startPrice = "";
    private String endPrice = "";
    /**
     * Dictionary id from the property-type picker, sent as "propertyType".
     */
    private String proTypeEN = "";
    /**
     * Status code sent as "assessStatus". It is reset to the first entry of getTypeList whenever
     * the business type changes.
     */
    private String yeWuStatus = "";
    /**
     * Business type code sent as "assessType". It is also passed to the status picker, so the
     * status choices depend on it.
     */
    private String yeWuType = "";

    /**
     * Reads no extras from the starting intent.
     */
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    public void setContentView() {
        // Pans the window instead of resizing it, so the layout stays in place when the keyboard
        // opens for the search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_mine_inquiry_record);
    }

    public void findViewById() {
        mIvSearch = (ImageView) findViewById(R.id.iv_search_start);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mEtSearch = (EditText) findViewById(R.id.et_search_address);
        mLlWuYeLieXin = (LinearLayout) findViewById(R.id.ll_xunji_leixin);
        mLlZhuangTai = (LinearLayout) findViewById(R.id.ll_xunji_zhuangtai);
        mLlYeWuLeiBie = (LinearLayout) findViewById(R.id.ll_xunji_leibie);
        mLlGenDuo = (LinearLayout) findViewById(R.id.ll_xunji_genduo);
        mYeWuType = (TextView) findViewById(R.id.tv_yewu_type);
        mYeWuStatus = (TextView) findViewById(R.id.tv_yewu_status);
        mWuYeType = (TextView) findViewById(R.id.tv_wuye_type);
        mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr_xunjia_jilu);
        mRv = (RecyclerView) findViewById(R.id.rv_mine_xunjia_jilu);
        mLTimePice = (LinearLayout) findViewById(R.id.ll_time_price);
        mTimeResult = (TextView) findViewById(R.id.tv_time_result);
        mPriceResult = (TextView) findViewById(R.id.tv_price_result);
    }

    public void setViewData() {
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-to-refresh is a full reset: every filter, its caption and the search text
                // go back to their defaults and the time/price summary is hidden before page 1 is
                // asked for.
                pageName = 1;
                proTypeEN = "";
                yeWuStatus = "";
                yeWuType = "";
                startTime = "";
                endTime = "";
                startPrice = "";
                endPrice = "";
                mWuYeType.setText("物业类型");
                mYeWuType.setText("业务类别");
                mYeWuStatus.setText("业务状态");
                // The search text is cleared before requestList, because requestList reads the
                // address straight from this field.
                mEtSearch.setText("");
                mLTimePice.setVisibility(View.GONE);
                requestList();
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // The adapter starts out holding mList. Later pages are added through addData and
        // mList.addAll together, so position lookups stay valid.
        mInquiryRecordAdapter = new InquiryRecordAdapter(R.layout.item_mine_xunjia_jilu, mList);
        mInquiryRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // A tap opens details only for the two inquiry kinds named here. Any other status
                // text, or a null one, does nothing.
                if (mList != null && mList.size() > 0) {
                    GetInquiryRecordListBypageModel.ResultBean resultBean = mList.get(position);
                    if (resultBean != null && resultBean.fv_assess_status_ch != null) {
                        if (resultBean.fv_assess_status_ch.equals("系统询价")) {
                            requestSystemDatil(resultBean);
                        }
                        if (resultBean.fv_assess_status_ch.equals("人工询价")) {
                            requestPersonDatil(resultBean);
                        }
                    }
                }
            }
        });
        mInquiryRecordAdapter.setOnItemChildsClickListener(new InquiryRecordAdapter.OnItemChildsClickListener() {
            @Override
            public void onItemChildClick(int position, int type) {
                // Button codes from the adapter: 1 checks the consult-form status, 2 re-inquires,
                // 3 opens the entrustment, 4 submits, and 5 sets the sub-status to 2.
                if (mList != null && mList.size() > 0) {
                    GetInquiryRecordListBypageModel.ResultBean resultBean = mList.get(position);
                    if (type == 1) {
                        getConsultStatu(resultBean);
                    } else if (type == 2) {
                        // Any status text other than "系统询价" takes the manual path here.
                        if (resultBean.fv_assess_status_ch.equals("系统询价")) {
                            requestAgainAssess(resultBean);
                        } else {
                            requestPersonAgainAssess(resultBean);
                        }
                    } else if (type == 3) {
                        toEntrustInfo(resultBean);
                    } else if (type == 4) {
                        if (resultBean.fv_assess_status_ch.equals("系统询价")) {
                            requestTiJiao(resultBean);
                        } else {
                            // For manual records, submitting is done by sending sub-status 1
                            // rather than through requestTiJiao.
                            changeAssessStatus(resultBean, 1);
                        }
                    } else if (type == 5) {
                        changeAssessStatus(resultBean, 2);
                    }
                }
            }
        });
        mRv.setAdapter(mInquiryRecordAdapter);
        // First load, with every filter empty and page 1.
        requestList();
    }

    public void setClickEvent() {
        mIvBack.setOnClickListener(noDoubleClickListener);
        mLlWuYeLieXin.setOnClickListener(noDoubleClickListener);
        mLlZhuangTai.setOnClickListener(noDoubleClickListener);
        mLlYeWuLeiBie.setOnClickListener(noDoubleClickListener);
        mLlGenDuo.setOnClickListener(noDoubleClickListener);
        mIvSearch.setOnClickListener(noDoubleClickListener);
        mInquiryRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request. requestList's failure branches step it
                // back, so a retry asks for the same page again.
                pageName = pageName + 1;
                requestList();
            }
        }, mRv);
        // Called after the listener is set, so load-more stays off when the first page does not
        // fill the screen.
        mInquiryRecordAdapter.disableLoadMoreIfNotFullPage();
    }

    /**
     * One listener serves every clickable header view and tells them apart by comparing the view
     * reference.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mIvSearch) {
                // Searching needs non-blank text. It keeps the other filters and only resets the
                // page.
                if (!TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                    KeyboardUtils.hideKeyboard(mActivity);
                    pageName = 1;
                    requestList();
                } else {
                    showToast("请输入物业地址");
                }
            }
            if (v == mIvBack) {
                finish();
            } else if (v == mLlWuYeLieXin) {
                // The chosen dictionary id becomes the property-type filter and its name becomes
                // the caption; the list then restarts at page 1.
                SelectPickerUtils.onWuYeDataPicker(mActivity, true, true, "propertySecond", new SelectPickerUtils.OnDataDictListener() {
                    @Override
                    public void OnSuccees(DateDictModel.ResultBean value) {
                        proTypeEN = value.dictid;
                        mWuYeType.setText(value.dictname);
                        pageName = 1;
                        requestList();
                    }
                });
            } else if (v == mLlZhuangTai) {
                // The current business type is passed in so the picker offers only the statuses
                // that fit it.
                SelectPickerUtils.onInquiryRecordPicker(mActivity, yeWuType, new SelectPickerUtils.OnCallBackListener() {
                    @Override
                    public void OnSuccees(PickerTypeModel value) {
                        yeWuStatus = value.proTypeEN;
                        mYeWuStatus.setText(value.proTypeCH);
                        pageName = 1;
                        requestList();
                    }
                });
            } else if (v == mLlYeWuLeiBie) {
                SelectPickerUtils.onCaoZuoLeiXinPicker(mActivity, false, new SelectPickerUtils.OnCallBackListener() {
                    @Override
                    public void OnSuccees(PickerTypeModel pickerTypeModel) {
                        yeWuType = pickerTypeModel.proTypeEN;
                        mYeWuType.setText(pickerTypeModel.proTypeCH);
                        pageName = 1;
                        // The status filter is reset before the request is sent. getTypeList must
                        // return at least one entry for the chosen type, which only happens for
                        // "", "0" and "1"; its first entry, "全部选择" with id "", resets the status
                        // to "all".
                        List<PickerTypeModel> typeList = getTypeList(yeWuType);
                        yeWuStatus = typeList.get(0).proTypeEN;
                        mYeWuStatus.setText(typeList.get(0).proTypeCH);
                        requestList();
                    }

                });
            } else if (v == mLlGenDuo) {
                // Opens the time/price search with request code 3. onActivityResult handles the
                // reply only when the result code is 4.
                startActivityForResult(new Intent(mActivity, MoreSearchActivity.class), 3);
            }

        }
    };

    /**
     * Builds the status choices for a business type. "" or "0" gives five entries ("" for all,
     * then "0" to "3"). "1" gives three ("" for all, "2", "3"). Any other value gives an empty
     * list. Example: for "1", entry 0 is ("", "全部选择"), which clears the status filter.
     */
    public List<PickerTypeModel> getTypeList(String mType) {
        List<PickerTypeModel> result = new ArrayList<>();
        if (mType.equals("0") || mType.equals("")) {
            result.add(new PickerTypeModel("", "全部选择"));
            result.add(new PickerTypeModel("0", "待提交"));
            result.add(new PickerTypeModel("1", "待受理"));
            result.add(new PickerTypeModel("2", "询价中"));
            result.add(new PickerTypeModel("3", "已询价"));
        } else if (mType.equals("1")) {
            result.add(new PickerTypeModel("", "全部选择"));
            result.add(new PickerTypeModel("2", "询价中"));
            result.add(new PickerTypeModel("3", "已询价"));
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Copies all four bounds and shows the summary container. Each summary line is hidden when
        // both of its bounds are empty. Example: startPrice "100" and endPrice "" show
        // "评估价格：100---", while the time line stays hidden if both times are empty.
        if (requestCode == 3 && resultCode == 4) {
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
            startPrice = data.getStringExtra("startPrice");
            endPrice = data.getStringExtra("endPrice");
            mLTimePice.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                mTimeResult.setVisibility(View.GONE);
                mTimeResult.setText("");
            } else {
                mTimeResult.setVisibility(View.VISIBLE);
                mTimeResult.setText("时间搜索：" + startTime + "---" + endTime);
            }
            if (TextUtils.isEmpty(startPrice) && TextUtils.isEmpty(endPrice)) {
                mPriceResult.setVisibility(View.GONE);
                mPriceResult.setText("");
            } else {
                mPriceResult.setVisibility(View.VISIBLE);
                mPriceResult.setText("评估价格：" + startPrice + "---" + endPrice);
            }
            // The new bounds replace the old ones, and the list restarts at page 1 with the other
            // filters kept.
            pageName = 1;
            requestList();
        } else if (requestCode == 1 && resultCode == 2) {
            pageName = 1;
            requestList();
        }

    }

    /**
     * 请求数据
     */
    private void requestList() {

        // With no network the method returns before any request is made; the refresh indicator
        // stops and a page being loaded is marked failed, to be asked for again.
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
            mPtr.refreshComplete();
            if (pageName > 1) { pageName--; mInquiryRecordAdapter.loadMoreFail(); }
            return;
        }
        // Every filter is sent on each request. Values are prefixed with "" so they go into the
        // JSON as strings; for example, page 3 is sent as "3".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", UserInfoHelper.getUserId(mActivity));
            jsonObject.put("propertyType", proTypeEN);
            jsonObject.put("assessType", yeWuType);
            jsonObject.put("proAddress", "" + SelectPickerUtils.getTexts(mEtSearch));
            jsonObject.put("pageName", "" + pageName);
            jsonObject.put("assessStatus", "" + yeWuStatus);
            // This key is always sent as an empty string.
            jsonObject.put("depCon", "");
            jsonObject.put("startTime", "" + startTime);
            jsonObject.put("endTime", "" + endTime);
            jsonObject.put("startPrice", "" + startPrice);
            jsonObject.put("endPrice", "" + endPrice);
        } catch (JSONException e) {
        }
        // The call runs on an I/O thread and its callbacks run on the main thread, because they
        // touch views and the adapter.
        GetInquiryRecordListBypageAPI.requestGetInquiryRecordListBypage(mActivity, jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetInquiryRecordListBypageModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed request the refresh indicator stops and a page being loaded is
                        // marked failed, to be asked for again. The list keeps its previous contents.
                        mPtr.refreshComplete();
                        if (pageName > 1) { pageName--; mInquiryRecordAdapter.loadMoreFail(); }
                    }

                    @Override
                    public void onNext(GetInquiryRecordListBypageModel model) {
                        // Either outcome stops the refresh indicator. Only flag 0 is taken as
                        // data; any other flag shows a toast and steps a later page back.
                        mGetInquiryRecordListBypageModel = model;
                        mPtr.refreshComplete();
                        if (model.flag == 0) {
                            updateList(model);
                        } else {
                            showToast("数据获取失败");
                            if (pageName > 1) { pageName--; mInquiryRecordAdapter.loadMoreFail(); }
                        }
                    }
                });

    }

    /**
     * 更新列表
     *
     * @param model
     */
    private void updateList(GetInquiryRecordListBypageModel model) {
        // Page 1 replaces the rows and makes the list visible again. This matters after an empty
        // page 1, which hides the whole pull-to-refresh container without clearing the earlier
        // rows.
        if (pageName == 1) {
            if (model.result != null && model.result.size() > 0) {
                mPtr.setVisibility(View.VISIBLE);
                mList.clear();
                mList.addAll(model.result);
                mInquiryRecordAdapter.setNewData(model.result);
            } else {
                mPtr.setVisibility(View.GONE);
            }
        } else {
            // Later pages are appended. An empty page ends load-more through loadMoreEnd(false)
            // and leaves pageName on that empty page.
            if (model.result != null && model.result.size() > 0) {
                mList.addAll(model.result);
                mInquiryRecordAdapter.addData(model.result);
                mInquiryRecordAdapter.loadMoreComplete();
            } else {
                mInquiryRecordAdapter.loadMoreEnd(false);
            }
        }
    }

    /**
     * 获取系统询价详情
     */
    private void requestSystemDatil(GetInquiryRecordListBypageModel.ResultBean resultBean) {
        // With no network, only a toast is shown; no dialog is opened and nothing is sent.
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The blocking dialog is closed in both onError and onNext, so no outcome leaves it on
        // screen.
        ToastManager.showDialog(mContext, "");
        // The record id and property type are sent as strings built from the row.
        GetDetailsInquiryAPI.requestSystemGetDetailsInquiry(mActivity, "" + resultBean.fn_assess_id, "" + resultBean.fv_pro_type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckPriceModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastManager.hideDialog();
                    }

                    @Override
                    public void onNext(CheckPriceModel model) {
                        ToastManager.hideDialog();
                        if (model.flag == 0) {
                            // The response is saved under "check_price", the same key
                            // requestAgainAssess uses, before the valuation screen is started.
                            CommonMethod.saveObject(mActivity, model, "check_price");
                            startActivity(GuJiaActivity.getIntent(mActivity, GuJiaActivity.class));
                        } else {
                            showToast("获取详情失败");
                        }
                    }
                });

    }

    /**
     * 获取人工询价详情
     *
     * @param resultBean
     */
    private void requestPersonDatil(GetInquiryRecordListBypageModel.ResultBean resultBean) {
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
            return;
        }
        ToastManager.showDialog(mContext, "");
        GetDetailsInquiryAPI.requestPersonGetDetailsInquiry(mActivity, "" + resultBean.fn_assess_id, "" + resultBean.fv_pro_type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PersonModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastManager.hideDialog();
                    }

                    @Override
                    public void onNext(PersonModel personModelResponse) {
                        ToastManager.hideDialog();
                        if (personModelResponse.flag == 0) {
                            // Saved under "to_assess_info", the key also used by
                            // requestPersonAgainAssess and requestTiJiao. A non-zero flag only
                            // closes the dialog and shows nothing.
                            CommonMethod.saveObject(mContext, personModelResponse, "to_assess_info");
                            // Records that are pending, in progress or done open in mode "3"
                            // without waiting for a result. Any other status opens in mode "1"
                            // with request code 1, so a result of 2 reloads the list.
                            if (resultBean.business_status_ch.equals("待受理") ||
                                    resultBean.business_status_ch.equals("询价中") ||
                                    resultBean.business_status_ch.equals("已询价")) {
                                mContext.startActivity(PersonInquiryActivity.getIntent(mContext, PersonInquiryActivity.class, "3").putExtra("title", "1"));
                            } else {
                                startActivityForResult(PersonInquiryActivity.getIntent(mContext, PersonInquiryActivity.class, "1").putExtra("title", "1"), 1);
                            }
                        }
                    }
                });


    }

    /**
     * 重新询价
     */
    private void requestAgainAssess(GetInquiryRecordListBypageModel.ResultBean item) {
        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
            return;
        }
        ToastManager.showDialog(mContext, "");
        AgainAssessByIdAPI.requestSystemAgainAssess(mContext, "" + item.fn_assess_id, "" + item.fv_pro_type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                        if (checkPriceModel.flag == 0) {
                            CommonMethod.saveObject(mContext, checkPriceModel, "check_price");
                            // Besides the shared "check_price" object, this path also stores
                            // "again" under "again_assess"; requestSystemDatil does not write it.
                            CommonMethod.saveData("again_assess", "again", mContext);
                            mContext.startActivity(GuJiaActivity.getIntent(mContext, GuJiaActivity.class));
                        } else {
                            Toast.makeText(mContext, "操作失败!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * 重新询价
     *
     * @param item
     */
    private void requestPersonAgainAssess(GetInquiryRecordListBypageModel.ResultBean item) {
        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
            return;
        }
        ToastManager.showDialog(mContext, "");
        AgainAssessByIdAPI.requestPersonAgainAssess(mContext, "" + item.fn_assess_id, "" + item.fv_pro_type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PersonModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastManager.hideDialog();
                    }

                    @Override
                    public void onNext(PersonModel personModel) {
                        ToastManager.hideDialog();
                        if (personModel.flag == 0) {
                            CommonMethod.saveObject(mContext, personModel, "to_assess_info");
                            // A manual re-inquiry always opens in mode "1" with request code 1,
                            // whatever the record's business status.
                            startActivityForResult(PersonInquiryActivity.getIntent(mContext, PersonInquiryActivity.class, "1").putExtra("title", "1"), 1);
                        } else {
                            Toast.makeText(mContext, "操作失败!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


    }

    /**
     * 跳转询价单
     *
     * @param item
     */
    private void requestTiJiao(GetInquiryRecordListBypageModel.ResultBean item) {
        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
            return;
        }
        ToastManager.showDialog(mContext, "");
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the record id is sent.
            jsonObject.put("fn_assess_id", "" + item.fn_assess_id);
        } catch (JSONException e) {
        }
        ToAssessInfoAPI.requestToAssessInfo(mContext, jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ToAssessInfoModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastManager.hideDialog();
                    }

                    @Override
                    public void onNext(ToAssessInfoModel model) {
                        ToastManager.hideDialog();
                        if (model.flag == 0) {
                            CommonMethod.saveObject(mContext, model, "to_assess_info");
                            startActivityForResult(PersonInquiryActivity.getIntent(mContext, PersonInquiryActivity.class, "1").putExtra("title", "1"), 1);
                        } else {
                            Toast.makeText(mContext, "操作失败!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


    }

    /**
     * 跳转委托书
     *
     * @param item
     */
    private void toEntrustInfo(GetInquiryRecordListBypageModel.ResultBean item) {
        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
            return;
        }
        ToastManager.showDialog(mContext, "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fn_assess_id", "" + item.fn_assess_id);
            // The customer organisation id from the saved user model is sent along with the record
            // id.
            jsonObject.put("cusorgid", "" + CommonMethod.getUserModel(mContext).cusOrgId);
        } catch (JSONException e) {
        }
        ToEntrustInfoAPI.requestToEntrustInfo(mContext, jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ToEntrustInfoModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastManager.hideDialog();
                    }

                    @Override
                    public void onNext(ToEntrustInfoModel model) {
                        ToastManager.hideDialog();
                        if (model.flag == 0) {
                            // Saved under "toEntrustInfo" before the entrustment screen is opened
                            // in mode "1" with request code 1.
                            CommonMethod.saveObject(mContext, model, "toEntrustInfo");
                            startActivityForResult(WeiTuoActivity.getIntent(mContext, WeiTuoActivity.class, "1"), 1);
                        } else {
                            Toast.makeText(mContext, "操作失败!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


    }

    /**
     * 获取咨询单审核进度
     *
     * @param item
     */
    private void getConsultStatu(GetInquiryRecordListBypageModel.ResultBean item) {

        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
            return;
        }
        ToastManager.showDialog(mContext, "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fn_assess_id", "" + item.fn_assess_id);
        } catch (JSONException e) {
        }
        // This call goes through ToEntrustInfoAPI, but it asks for the consult-form review status.
        ToEntrustInfoAPI.requestGetConsultStatu(mContext, jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetConsultStatuModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastManager.hideDialog();
                    }

                    @Override
                    public void onNext(GetConsultStatuModel model) {
                        ToastManager.hideDialog();
                        if (model.flag == 0) {
                            // A status of "0" shows "审批中". "1" opens the PDF only when a path is
                            // present. "2" shows "暂不审批". "3" opens the consult form. Any other
                            // non-empty value shows "操作失败!". An empty status or a non-zero flag
                            // shows nothing.
                            if (!TextUtils.isEmpty(model.status)) {
                                if (model.status.equals("0")) {
                                    ToastManager.showToastOnApplication("审批中");
                                } else if (model.status.equals("1")) {
                                    if (!TextUtils.isEmpty(model.pdfPath)) {
                                        startActivity(PdfActivity.getIntent(mActivity, PdfActivity.class, model.pdfPath));
                                    }
                                } else if (model.status.equals("2")) {
                                    ToastManager.showToastOnApplication("暂不审批");
                                } else if (model.status.equals("3")) {
                                    if (item.fv_assess_status_ch.equals("系统询价")) {
                                        // Both kinds send the same row fields and use request code
                                        // 1. They differ only in the "type" extra: "1" for system
                                        // inquiries and "2" for manual ones.
                                        startActivityForResult(new Intent(mContext, ZixunDanActivity.class).putExtra("type", "1")
                                                .putExtra("propertyType", "" + item.fv_pro_type)
                                                .putExtra("countyCode", "" + item.fv_reg_code)
                                                .putExtra("estateCode", "" + item.fv_estate_code)
                                                .putExtra("fn_assess_id", "" + item.fn_assess_id)
                                                .putExtra("fn_rps_assess_task_id", "" + item.fn_rps_assess_task_id), 1);
                                    } else if (item.fv_assess_status_ch.equals("人工询价")) {
                                        startActivityForResult(new Intent(mContext, ZixunDanActivity.class)
                                                .putExtra("propertyType", "" + item.fv_pro_type)
                                                .putExtra("countyCode", "" + item.fv_reg_code)
                                                .putExtra("estateCode", "" + item.fv_estate_code)
                                                .putExtra("fn_assess_id", "" + item.fn_assess_id)
                                                .putExtra("fn_rps_assess_task_id", "" + item.fn_rps_assess_task_id)
                                                .putExtra("type", "2"), 1);
                                    }
                                } else {
                                    Toast.makeText(mContext, "操作失败!", Toast.LENGTH_SHORT).show();
                                }

                            }

                        }

                    }
                });


    }

    /**
     * 更改业务状态
     *
     * @param item
     * @param status
     */
    private void changeAssessStatus(GetInquiryRecordListBypageModel.ResultBean item, int status) {
        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
            return;
        }
        ToastManager.showDialog(mContext, "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fn_assess_id", "" + item.fn_assess_id);
            // The int is sent as text. For example, submit sends "1" and the type-5 button sends
            // "2".
            jsonObject.put("fv_sub_status", "" + status);
        } catch (JSONException e) {
        }
        ChangeAssessStatusAPI.requestChangeAssessStatus(mContext, jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChangeAssessStatusModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastManager.hideDialog();
                    }

                    @Override
                    public void onNext(ChangeAssessStatusModel model) {
                        ToastManager.hideDialog();
                        // On success the list reloads from page 1 with the current filters kept,
                        // so the changed status shows up.
                        if (model.flag == 0) {
                            Toast.makeText(mContext, "操作成功!", Toast.LENGTH_SHORT).show();
                            pageName = 1;
                            requestList();
                        } else {
                            Toast.makeText(mContext, "操作失败!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
