/*
 * Shows the signed-in user's entrustment records in a paged, filterable list and lets the user
 * open, re-entrust, cancel or view the PDF result of each record. Every filter change sets
 * page_number back to 1 and calls requestList. Filters come from the property-type picker, the
 * business-status picker, the address search and the time and price ranges returned by
 * MoreSearchActivity. requestList posts every current filter plus the page number to the list API
 * on an IO thread and handles the reply on the main thread. updateDate then either replaces or
 * appends to mList, which is the same list object the adapter holds. Item taps and item buttons
 * start their own requests through getInfoById, changeStatus and getResultPdf; a successful status
 * change reloads page 1.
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
import com.pelvino.www.fangjiatong.activity.home.WeiTuoActivity;
import com.pelvino.www.fangjiatong.adapter.mine.EntrustRecordAdapter;
import com.pelvino.www.fangjiatong.api.iunquiry.entrust.ChangeStatusAPI;
import com.pelvino.www.fangjiatong.api.iunquiry.entrust.GetInfoByIdAPI;
import com.pelvino.www.fangjiatong.api.iunquiry.entrust.GetInfoListAPI;
import com.pelvino.www.fangjiatong.api.iunquiry.entrust.GetResultPdfAPI;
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
import com.pelvino.www.fangjiatong.model.iunquiry.ToEntrustInfoModel;
import com.pelvino.www.fangjiatong.model.iunquiry.entrust.ChangeStatusModel;
import com.pelvino.www.fangjiatong.model.iunquiry.entrust.GetInfoListModel;
import com.pelvino.www.fangjiatong.model.iunquiry.entrust.GetResultPdfModel;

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
 * 委托查询
 */
public class EntrustActivity extends BaseSwipeActivity{

    private ImageView mBack;
    private EditText mEtSearch;
    private TextView mTvYeWuStatus,mTvWuYeType,mTimeResult,mPriceResult,mTvMore;
    private PtrClassicFrameLayout mPtr;
    private RecyclerView mRv;
    /**
     * This list is the same instance handed to the adapter. It is changed in place (clear/addAll)
     * and then the adapter is notified (setNewData on page 1); it is never reassigned.
     */
    private List<GetInfoListModel.ResultBean> mList=new ArrayList<>();
    /**
     * Latest reply from the list API, set in onNext just before updateDate reads it.
     */
    private GetInfoListModel mGetInfoListModel;
    private EntrustRecordAdapter mEntrustRecordAdapter;
    /**
     * Dict id of the chosen property type, sent as fv_pro_type; it stays an empty string until a
     * type is picked, and pull-to-refresh resets it.
     */
    private String proTypeEN="";
    /**
     * One-based page to request next. Load-more increments it before the request, and any failure
     * decrements it again so the retry asks for the same page: if page 3 fails, this falls back to
     * 2, and the next load-more asks for 3 again.
     */
    private int page_number=1;
    /**
     * Filter values sent with every list request: yeWuStatus comes from the status picker, and the
     * time and price bounds come from MoreSearchActivity. An empty string means no value was
     * chosen.
     */
    private String yeWuStatus="",startTime="",endTime="",startPrice="",endPrice="";
    private ImageView mIvSearch;
    private LinearLayout mLTimePice;


    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        // Reads nothing from the launching intent and hands back false as is.
        return false;
    }

    @Override
    public void setContentView() {
        //软键盘弹出时平移界面，不调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_mine_entrust);
    }

    @Override
    public void findViewById() {
        mBack = findViewById(R.id.iv_back);
        mIvSearch = findViewById(R.id.iv_search_start);
        mEtSearch = findViewById(R.id.et_search_address);
        mTvYeWuStatus = findViewById(R.id.tv_weituo_yewu_status);
        mTvWuYeType = findViewById(R.id.tv_weituo_wuye_type);
        mTvMore = findViewById(R.id.tv_weituo_more);
        mPtr = findViewById(R.id.ptr_weituo_jilu);
        mRv = findViewById(R.id.rv_mine_weituo_jilu);
        mLTimePice = findViewById(R.id.ll_time_price);
        mTimeResult = findViewById(R.id.tv_time_result);
        mPriceResult = findViewById(R.id.tv_price_result);
    }

    @Override
    public void setViewData() {
        // Pull-to-refresh only starts when the list content is scrolled to its top, as checked by
        // the library's default handler.
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull resets every filter and label to its default, so the refresh reloads the
                // unfiltered first page.
                proTypeEN="";
                yeWuStatus="";
                startTime="";
                endTime="";
                startPrice="";
                endPrice="";
                mTvWuYeType.setText("物业类型");
                mTvYeWuStatus.setText("业务状态");
                // The search box is cleared as well because requestList reads the address straight
                // from this EditText rather than from a field.
                mEtSearch.setText("");
                // Only the summary row is hidden; its two text views keep their old text until the
                // next MoreSearchActivity result rewrites them.
                mLTimePice.setVisibility(View.GONE);
                page_number=1;
                requestList();
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // The adapter gets mList itself, so the position indexes used in the click callbacks below
        // match the rows it draws.
        mEntrustRecordAdapter = new EntrustRecordAdapter(R.layout.item_mine_weituo_jilu_, mList);
        mEntrustRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a tap arriving while the list is empty; the position indexes
                // mList directly.
                if(mList!=null&&mList.size()>0){
                    GetInfoListModel.ResultBean item=mList.get(position);
                    getInfoById(item);
                }
            }
        });
        mEntrustRecordAdapter.setOnItemChildsClickListener(new EntrustRecordAdapter.OnItemChildsClickListener() {
            @Override
            public void onItemChildClick(int position, int type) {
                if(mList!=null&&mList.size()>0){
                    if(type==1){//重新委托
                        GetInfoListModel.ResultBean item=mList.get(position);
                        // Status codes go to the server as strings, "1" for re-entrust and "4" for
                        // cancel; on success changeStatus reloads from page 1.
                        changeStatus(item,position,"1");
                    }else if(type==2){//取消委托
                        GetInfoListModel.ResultBean item=mList.get(position);
                        changeStatus(item,position,"4");
                    }else if(type==3){//查看pdf
                        GetInfoListModel.ResultBean item=mList.get(position);
                        getResultPdf(item);
                    }
                }
            }
        });
        mRv.setAdapter(mEntrustRecordAdapter);

        // First load of page 1, with every filter still empty.
        requestList();
    }

    @Override
    public void setClickEvent() {
        mBack.setOnClickListener(noDoubleClickListener);
        mTvYeWuStatus.setOnClickListener(noDoubleClickListener);
        mTvWuYeType.setOnClickListener(noDoubleClickListener);
        mTvMore.setOnClickListener(noDoubleClickListener);
        mIvSearch.setOnClickListener(noDoubleClickListener);
        //上拉加载更多
        mEntrustRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the next page; requestList rolls this back if the load fails.
                page_number=page_number+1;
                requestList();
            }
        }, mRv);
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            // The search button is checked apart from the chain below. An empty address only shows
            // a toast and sends nothing; otherwise the keyboard is hidden and page 1 is reloaded
            // with the typed address.
            if(view==mIvSearch){
                String searchAddr=mEtSearch.getText().toString().trim();
                if(!TextUtils.isEmpty(searchAddr)){
                    KeyboardUtils.hideKeyboard(mActivity);
                    page_number=1;
                    requestList();
                }else{
                    showToast("请输入物业地址");
                }
            }
            if(view==mBack){//返回
                finish();
            }else if(view==mTvWuYeType) {//物业类型
                // Opens the property-type picker for the "propertySecond" dictionary. The chosen
                // dictid becomes the filter, its dictname becomes the label, and page 1 is
                // reloaded.
                SelectPickerUtils.onWuYeDataPicker(mActivity, true, true, "propertySecond", new SelectPickerUtils.OnDataDictListener() {
                    @Override
                    public void OnSuccees(DateDictModel.ResultBean value) {
                        proTypeEN=value.dictid;
                        mTvWuYeType.setText(value.dictname);
                        page_number=1;
                        requestList();
                    }
                });
            }else if(view==mTvYeWuStatus){//业务状态
                // Opens the business-status picker. The English code is sent as fv_sub_status, and
                // the Chinese text is shown on the label.
                SelectPickerUtils.onEntrustInquiryPicker(mActivity, new SelectPickerUtils.OnCallBackListener() {
                    @Override
                    public void OnSuccees(PickerTypeModel value) {
                        yeWuStatus=value.proTypeEN;
                        mTvYeWuStatus.setText(value.proTypeCH);
                        page_number=1;
                        requestList();
                    }
                });
            }else if(view==mTvMore){//更多
                // Request code 3 pairs with the branch in onActivityResult that expects result
                // code 4.
                startActivityForResult(new Intent(mActivity,MoreSearchActivity.class),3);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //更多搜索
        if(requestCode==3&&resultCode==4){
            // All four range strings are replaced together. Each result line is shown only if
            // either of its bounds is non-empty: startPrice "100" with an empty endPrice shows
            // "评估价格：100---", and both prices empty hide that line.
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
            startPrice = data.getStringExtra("startPrice");
            endPrice = data.getStringExtra("endPrice");
            // The row container is made visible first, and each of its two lines is then shown or
            // hidden on its own.
            mLTimePice.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(startTime)&&TextUtils.isEmpty(endTime)){
                mTimeResult.setVisibility(View.GONE);
                mTimeResult.setText("");
            }else{
                mTimeResult.setVisibility(View.VISIBLE);
                mTimeResult.setText("时间搜索："+startTime+"---"+endTime);
            }
            if(TextUtils.isEmpty(startPrice)&&TextUtils.isEmpty(endPrice)){
                mPriceResult.setVisibility(View.GONE);
                mPriceResult.setText("");
            }else{
                mPriceResult.setVisibility(View.VISIBLE);
                mPriceResult.setText("评估价格："+startPrice+"---"+endPrice);
            }
            page_number=1;
            requestList();
        }

        //重新委托或详情页修改提交后刷新
        if(requestCode==1&&resultCode==2){
            // Request code 1 comes from getInfoById, which starts the editable detail screen with
            // it; result code 2 means a submission was made there.
            page_number=1;
            requestList();
        }
    }

    //获取列表
    private void requestList() {
        // When offline, the refresh spinner is stopped, and if a later page was being loaded,
        // page_number is rolled back and the footer is marked failed so the user can retry.
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
            mPtr.refreshComplete();
            if (page_number > 1) { page_number--; mEntrustRecordAdapter.loadMoreFail(); }
        } else {
            // Every filter is sent on every request, with empty strings for unset values; the user
            // id comes from UserInfoHelper, and the address is read live from the search box.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("fv_sub_per_id", UserInfoHelper.getUserId(mActivity));
                jsonObject.put("fv_pro_type", proTypeEN);
                jsonObject.put("fv_sub_status", yeWuStatus);
                jsonObject.put("fv_pro_addr", ""+SelectPickerUtils.getTexts(mEtSearch));
                jsonObject.put("page_number", page_number);
                jsonObject.put("startTime", startTime+"");
                jsonObject.put("endTime",endTime+"");
                jsonObject.put("startPrice", startPrice+"");
                jsonObject.put("endPrice",endPrice+"");
            } catch (JSONException e) {

            }
            GetInfoListAPI.requestGetInfoList(mActivity, jsonObject)
                    .subscribeOn(Schedulers.io())                        //请求platform是在io线程中进行
                    .observeOn(AndroidSchedulers.mainThread())  //请求回调是在主线程中进行
                    .subscribe(new Subscriber<GetInfoListModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The refresh header is completed on error as well, or it would keep
                            // spinning after a failed pull; a page being loaded is marked failed, so
                            // a tap on its footer asks for it again.
                            mPtr.refreshComplete();
                            if (page_number > 1) { page_number--; mEntrustRecordAdapter.loadMoreFail(); }
                        }

                        @Override
                        public void onNext(GetInfoListModel getInfoListModel) {
                            // The refresh header is completed on every reply, whether or not the
                            // data is usable.
                            mPtr.refreshComplete();
                            mGetInfoListModel=getInfoListModel;
                            // A flag of 0 marks success. Any other value leaves the current list
                            // untouched, shows a toast and lets a failed page load again.
                            if (mGetInfoListModel.flag==0) {
                                updateDate();
                            }else{
                                showToast("数据获取失败");
                                if (page_number > 1) { page_number--; mEntrustRecordAdapter.loadMoreFail(); }
                            }
                        }
                    });
        }
    }

    /**
     * On page 1, a non-empty result replaces the whole list. An empty first page hides the entire
     * pull-to-refresh container, which a later non-empty page 1 makes visible again. On later
     * pages, rows are appended and load-more is completed; an empty page ends load-more, telling
     * the adapter no pages remain.
     */
    private void updateDate() {
        if(page_number==1){
            if(mGetInfoListModel.result!=null&&mGetInfoListModel.result.size()>0){
                mPtr.setVisibility(View.VISIBLE);
                // The list is cleared and refilled in place so the adapter keeps pointing at the
                // same instance.
                mList.clear();
                mList.addAll(mGetInfoListModel.result);
                mEntrustRecordAdapter.setNewData(mList);
            }else{
                mPtr.setVisibility(View.GONE);
            }
        }else{
            if(mGetInfoListModel.result!=null&&mGetInfoListModel.result.size()>0){
                mList.addAll(mGetInfoListModel.result);
                mEntrustRecordAdapter.notifyDataSetChanged();
                mEntrustRecordAdapter.loadMoreComplete();
            }else{
                mEntrustRecordAdapter.loadMoreEnd(false);
            }
        }
    }


    //通过fn_ope_id获取详情
    private void getInfoById( GetInfoListModel.ResultBean item) {
        // Shows a blocking dialog and asks for one record's detail by fn_ope_id; the dialog is
        // hidden on both success and error.
        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            ToastManager.showDialog(mContext, "");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("fn_ope_id", item.fn_ope_id+"");
            } catch (JSONException e) {
            }
            GetInfoByIdAPI.requestGetInfoById(mContext, jsonObject)
                    .subscribeOn(Schedulers.io())                        //请求platform是在io线程中进行
                    .observeOn(AndroidSchedulers.mainThread())  //请求回调是在主线程中进行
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
                            // The flag is turned into a string before comparing, so "0" means
                            // success whatever type flag is declared as.
                            if (String.valueOf(model.flag).equals("0")) {
                                // 将ToEntrustInfoModel数据保存到本地
                                CommonMethod.saveObject(mContext, model, "toEntrustInfo");
                                // Records labelled "已完成" or "受理中" open WeiTuoActivity in mode "3"
                                // with a plain start, so no result comes back. Any other status
                                // opens mode "1" with request code 1, whose result code 2 reloads
                                // the list.
                                if (item.fv_sub_status_ch.equals("已完成") || item.fv_sub_status_ch.equals("受理中")) {
                                    mContext.startActivity(WeiTuoActivity.getIntent(mContext, WeiTuoActivity.class, "3"));
                                } else {
                                    startActivityForResult(WeiTuoActivity.getIntent(mContext, WeiTuoActivity.class, "1"),1);
                                }
                            } else {
                                showToast("获取详情失败");
                            }
                        }
                    });
        }
    }

    //更改状态
    private void changeStatus(GetInfoListModel.ResultBean item,int position,String status){
        // Posts the record id with its new status. On success the list is reloaded from page 1
        // before the toast is shown; a failure flag only shows a toast.
        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            ToastManager.showDialog(mContext, "");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("fn_ope_id", item.fn_ope_id+"");
                jsonObject.put("fv_sub_status", status+"");
            } catch (JSONException e) {
            }
            ChangeStatusAPI.requestChangeStatus(mContext, jsonObject)
                    .subscribeOn(Schedulers.io())                        //请求platform是在io线程中进行
                    .observeOn(AndroidSchedulers.mainThread())  //请求回调是在主线程中进行
                    .subscribe(new Subscriber<ChangeStatusModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastManager.hideDialog();
                        }

                        @Override
                        public void onNext(ChangeStatusModel model) {
                            ToastManager.hideDialog();
                            if (String.valueOf(model.flag).equals("0")) {
                                page_number=1;
                                requestList();
                                Toast.makeText(mContext, "操作成功!", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "操作失败!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }


    //查看pdf
    private void getResultPdf( GetInfoListModel.ResultBean item) {
        // Asks for the record's result PDF and opens PdfActivity only when the flag is 0 and
        // pdfPath is non-empty; otherwise the dialog just closes with no message.
        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            ToastManager.showDialog(mContext, "");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("fn_ope_id", item.fn_ope_id+"");
            } catch (JSONException e) {
            }
            GetResultPdfAPI.requestGetResultPdf(mContext, jsonObject)
                    .subscribeOn(Schedulers.io())                        //请求platform是在io线程中进行
                    .observeOn(AndroidSchedulers.mainThread())  //请求回调是在主线程中进行
                    .subscribe(new Subscriber<GetResultPdfModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastManager.hideDialog();
                        }

                        @Override
                        public void onNext(GetResultPdfModel model) {
                            ToastManager.hideDialog();
                            if (String.valueOf(model.flag).equals("0")) {
                                if(!TextUtils.isEmpty(model.pdfPath)){
                                    startActivity(PdfActivity.getIntent(mActivity, PdfActivity.class,model.pdfPath));
                                }
                            }
                        }
                    });
        }
    }
}
