/*
 * Collects tax-analysis inputs for an assessed property, sends them to a server and returns a
 * mortgage value to the screen that opened it. Fixed property details come from a CheckPriceModel
 * stored under "check_price" and from Intent extras. setViewData writes them into the views, so it
 * depends on findViewById having run first. One click listener handles going back, picking a buyer
 * category and submitting. Submitting checks four inputs, then requestSouShuo posts a JSON body
 * and, when the reply's flag is 0, returns the value with result code 3 and closes.
 */
package com.pelvino.www.fangjiatong.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.api.home.system.GetTaxAnalysisAPI;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.helper.SelectPickerUtils;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.PickerTypeModel;
import com.pelvino.www.fangjiatong.model.home.system.CheckPriceModel;
import com.pelvino.www.fangjiatong.model.home.system.GetTaxAnalysisModel;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaxAnalysisActivity extends BaseSwipeActivity {
    private ImageView mIvBack;//返回
    private TextView mTvLeiXin;//类型
    private TextView mTvDengJi;//等级
    private TextView mTvXingZhi;//性质
    private TextView mEtDanJia;//单价价格
    private TextView mTvJianZuMianJi;//建筑面积
    private EditText mEtYear;//购买年限
    private EditText mEtTuDiMianJi;//土地面积
    private EditText mEtFangCan;//房产原价
    private TextView mTvMaiFangFenLei;//买方分类
    private EditText mEtHeLiFenLei;//合理费用
    private Button mBtn;//搜索
    /**
     * Replaced in setViewData by the "assessSumPrice" extra. It is shown in mEtDanJia and sent as
     * hasRightPrice.
     */
    private String assessSumPrice = "";//单价价格
    /**
     * Copied from the stored model's fv_property_type. Only commApartment and villa count as
     * residential.
     */
    private String propertyType = "";//类型,住宅为commApartment或villa
    /**
     * Read from the "mianji" int extra, with 0 when the extra is absent. It is only displayed; the
     * request sends roomSize as an empty string.
     */
    private int mianji = 0;//建筑面积
    /**
     * Set only by the picker callback, from proTypeEN. Submit does not check it, so without a pick
     * the empty string is sent.
     */
    private String buyerKind = "";
    /**
     * Supplies land grade, land use rights, task id, region code and property type, both for
     * display and for the request.
     */
    private CheckPriceModel mCheckPriceModel;

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        // ADJUST_PAN pans the window instead of resizing it, so the focused input stays visible
        // above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_home_gujia_shuifei_fenxi_biao);
    }

    @Override
    public void findViewById() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvLeiXin = (TextView) findViewById(R.id.tv_home_suifei_leixin);
        mTvDengJi = (TextView) findViewById(R.id.tv_home_suifei_dengji);
        mTvXingZhi = (TextView) findViewById(R.id.tv_home_suifei_xingzhi);
        mEtDanJia = (TextView) findViewById(R.id.et_home_suifei_danjiajiage);
        mTvJianZuMianJi = (TextView) findViewById(R.id.et_home_suifei_jianzumianji);
        mEtYear = (EditText) findViewById(R.id.et_home_suifei_year);
        mEtTuDiMianJi = (EditText) findViewById(R.id.et_home_suifei_tudimianji);
        mEtFangCan = (EditText) findViewById(R.id.et_home_suifei_fangchan);
        mTvMaiFangFenLei = (TextView) findViewById(R.id.tv_home_suifei_maifangfenlei);
        mEtHeLiFenLei = (EditText) findViewById(R.id.et_home_suifei_helifeiyong);
        mBtn = (Button) findViewById(R.id.btn_home_suifei_next);
    }

    @Override
    public void setViewData() {
        // The stored model is read before any of its fields are used here or in requestSouShuo, so
        // it must have been saved earlier under this key.
        mCheckPriceModel = (CheckPriceModel) CommonMethod.getObject(mActivity, CheckPriceModel.class, "check_price");
        assessSumPrice = getIntent().getStringExtra("assessSumPrice");
        mianji = getIntent().getIntExtra("mianji", 0);
        propertyType = mCheckPriceModel.fv_property_type;
        // For example, "villa" shows 住宅, while any other value shows 非住宅.
        if (propertyType.equals("commApartment") || propertyType.equals("villa")) {
            mTvLeiXin.setText("住宅");
        } else {
            mTvLeiXin.setText("非住宅");
        }
        mTvDengJi.setText(mCheckPriceModel.fv_land_grade);
        mTvXingZhi.setText(mCheckPriceModel.fv_land_use_rights);
        mEtDanJia.setText(assessSumPrice);
        // Concatenating with "" turns the int into text, so a missing extra shows "0".
        mTvJianZuMianJi.setText(mianji + "");
    }

    @Override
    public void setClickEvent() {
        mIvBack.setOnClickListener(noDoubleClickListener);
        mTvMaiFangFenLei.setOnClickListener(noDoubleClickListener);
        mBtn.setOnClickListener(noDoubleClickListener);
    }

    /**
     * 点击事件监听
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Views are matched by identity, so each branch fires only for the view registered in
            // setClickEvent.
            if (v == mIvBack) {
                finish();
            } else if (v == mTvMaiFangFenLei) {
                // The picker reports back through this callback. The label shows the Chinese name,
                // while buyerKind keeps the English code for the request.
                SelectPickerUtils.onSuiFeiPicker(mActivity, new SelectPickerUtils.OnCallBackListener() {
                    @Override
                    public void OnSuccees(PickerTypeModel pickerTypeModel) {
                        mTvMaiFangFenLei.setText(pickerTypeModel.proTypeCH);
                        buyerKind = pickerTypeModel.proTypeEN;
                    }
                });
            } else if (v == mBtn) {
                // Inputs are checked in screen order and only the first empty one is reported.
                // Trimming makes whitespace-only input count as empty.
                if (TextUtils.isEmpty(mEtYear.getText().toString().trim())) {
                    showToast("请输入购买年限");
                } else if (TextUtils.isEmpty(mEtTuDiMianJi.getText().toString().trim())) {
                    showToast("请输入土地面积");
                } else if (TextUtils.isEmpty(mEtFangCan.getText().toString().trim())) {
                    showToast("请输入房产原价");
                } else if (TextUtils.isEmpty(mEtHeLiFenLei.getText().toString().trim())) {
                    showToast("请输入合理费用");
                } else {
                    requestSouShuo();
                }
            }
        }
    };

    /**
     * 请求搜索
     */
    private void requestSouShuo() {
        // Offline, only a toast is shown and no request is built.
        final boolean available = NetWorkHelper.isNetworkAvailable(mActivity);
        if (!available) {
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("buyYear", mEtYear.getText().toString().trim());//购买年限
                jsonObject.put("buyerKind", buyerKind + "");//买方分类
                jsonObject.put("hasRightPrice", assessSumPrice + "");//单价
                jsonObject.put("landGrade", mCheckPriceModel.fv_land_grade + "");//土地等级
                jsonObject.put("landPropty", mCheckPriceModel.fv_land_use_rights + "");//土地性质
                jsonObject.put("landSize", mEtTuDiMianJi.getText().toString().trim());//土地面积
                jsonObject.put("oldBuyPeice", mEtFangCan.getText().toString().trim());//房产原价
                // originalProve and roomSize are sent as fixed values whatever the form holds.
                jsonObject.put("originalProve", "2");
                jsonObject.put("priceInfoId", mCheckPriceModel.fn_rps_assess_task_id + "");//任务编号
                jsonObject.put("propertType", propertyType + "");//物业类型
                jsonObject.put("reasonable", mEtHeLiFenLei.getText().toString().trim());//合理费用
                jsonObject.put("roomSize", "");
                jsonObject.put("scityCode", mCheckPriceModel.fv_reg_code + "");//地市编码
            } catch (JSONException e) {
            }
            // subscribeOn runs the request on an IO thread. observeOn delivers the callbacks on
            // the main thread, where they show toasts, set the result and finish the activity.
            GetTaxAnalysisAPI.requestGetTaxAnalysis(mActivity, jsonObject)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GetTaxAnalysisModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Every error shows the same generic toast and nothing is retried.
                            showToast("操作失败!");
                        }

                        @Override
                        public void onNext(GetTaxAnalysisModel model) {
                            // Only flag 0 is acted on. Any other flag leaves the screen open with
                            // no message.
                            if (model.flag == 0) {
                                Intent intent = new Intent();
                                // The value is passed as a string. The caller receives it with
                                // result code 3 under the key "mortgageValue".
                                intent.putExtra("mortgageValue", model.mortgageValue + "");
                                setResult(3, intent);
                                finish();
                            }
                        }
                    });
        }
    }
}
