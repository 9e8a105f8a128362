/*
 * Shows an estate's benchmark price header and a price-trend line chart, each filled by its own
 * network request. onCreate loads a stored CheckPriceModel under the key "check_price" and takes
 * the property type from it, and both request bodies are built from that model's values.
 * setViewData fires both requests with empty start and end dates. After that, the two date pickers
 * rerun only the trend request, and only once both dates are set. Responses are handled on the
 * main thread, and failures are dropped, so the previous text or chart stays as it was.
 */
package com.pelvino.www.fangjiatong.fragment.home;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.api.home.GetEstatePriceTrendAPI;
import com.pelvino.www.fangjiatong.api.home.GetHomePriceTrendAPI2;
import com.pelvino.www.fangjiatong.base.BaseFragment;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.helper.SelectPickerUtils;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.home.GetEstatePriceTrendModel;
import com.pelvino.www.fangjiatong.model.home.GetHomePriceTrendModel2;
import com.pelvino.www.fangjiatong.model.home.system.CheckPriceModel;
import com.pelvino.www.fangjiatong.view.LineChartManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GuJiaLineCharFragment extends BaseFragment {

    private TextView mTvName, mTvLeiXing, mTvJiZhunJia, mTvStartTime, mTvEndTime, mTvZhouShiTitle;
    private LineChart mLineChart;//走势图
    private ImageView mImageView;
    private HorizontalScrollView mSv;
    /**
     * Set in onCreate; the header request reads its task id and the trend request reads its estate
     * code.
     */
    private CheckPriceModel mCheckPriceModel;

    /**
     * Default only; onCreate replaces it with the stored model's property type.
     */
    private String proTypeEN = "commApartment";
    private String countyEN = "";
    /**
     * Both dates stay empty until picked, so the first trend request sends empty strings for the
     * range.
     */
    private String endTime = "";
    private String startTime = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //接收估价实体
        mCheckPriceModel = (CheckPriceModel) CommonMethod.getObject(mActivity, CheckPriceModel.class, "check_price");
        countyEN = mCheckPriceModel.fv_reg_code;
        // The stored property type is what both request bodies send as propertyType.
        proTypeEN = mCheckPriceModel.fv_property_type;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_home_gujia_linechar;
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void findViewById(View view) {
        mSv = view.findViewById(R.id.h_HorizontalScrollView);
        mTvName = view.findViewById(R.id.tv_home_gujia_name);
        mTvLeiXing = view.findViewById(R.id.tv_home_gujia_leixing);
        mTvJiZhunJia = view.findViewById(R.id.tv_gujia_jizhunjia);

        mTvStartTime = view.findViewById(R.id.tv_home_gujia_start_time);
        mTvEndTime = view.findViewById(R.id.tv_home_gujai_end_time);

        mTvZhouShiTitle = view.findViewById(R.id.tv_name_zhjouishi);
        mLineChart = view.findViewById(R.id.line_chart);
        // This text stays visible when the trend request fails, returns a nonzero flag, or returns
        // no prices.
        mLineChart.setNoDataText("暂无数据");//无图表数据
        mLineChart.setNoDataTextColor(Color.GRAY);

    }

    @Override
    public void setViewData() {
        // The two requests are independent and may finish in either order; each one updates only
        // its own views.
        requestJiZunData();
        requestGuJiaLine();
    }

    @Override
    public void setClickEvent() {
        mTvStartTime.setOnClickListener(noDoubleClickListener);
        mTvEndTime.setOnClickListener(noDoubleClickListener);

    }

    /**
     * One listener serves both date fields and picks the branch by comparing the clicked view with
     * each field.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mTvStartTime) {
                SelectPickerUtils.onYearMonthDayPicker(mActivity, new SelectPickerUtils.OnDateListener() {
                    @Override
                    public void OnSuccees(String data) {
                        mTvStartTime.setText(data);
                        // The start date is stored even when the end date is missing, so a later
                        // end-date pick can send both.
                        startTime = data;
                        // The request waits for both dates; for example, picking start first shows
                        // a prompt, and picking end afterwards sends the full range.
                        if (TextUtils.isEmpty(endTime)){
                            showToast("请选择结束时间");
                        }else {
                            requestGuJiaLine();
                        }

                    }
                });

            } else if (v == mTvEndTime) {
                SelectPickerUtils.onYearMonthDayPicker(mActivity, new SelectPickerUtils.OnDateListener() {
                    @Override
                    public void OnSuccees(String data) {
                        mTvEndTime.setText(data);
                        endTime = data;
                        // This mirrors the start-date branch: with no start date yet, the user is
                        // prompted and no request is made.
                        if (TextUtils.isEmpty(startTime)){
                            showToast("请选择开始时间");
                        }else {
                            requestGuJiaLine();
                        }
                    }
                });
            }
        }
    };

    private void requestJiZunData() {
        // When offline the request is skipped, and the header keeps its layout text.
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("propertyType", proTypeEN);//物业类型
                // Appending an empty string turns the id into a string, so the body carries it as
                // a JSON string.
                jsonObject.put("assessTaskId", mCheckPriceModel.fn_rps_assess_task_id+"");
            } catch (JSONException e) {
            }
            // The network work runs on the io scheduler, and results come back on the main thread,
            // where views may be changed.
            GetHomePriceTrendAPI2.getEstatePriceInfo(mActivity, jsonObject)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GetHomePriceTrendModel2>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(GetHomePriceTrendModel2 getHomePriceTrendModel) {
                            mTvZhouShiTitle.setText(getHomePriceTrendModel.estateName + "小区" + getHomePriceTrendModel.proTypeCh + "走势图");
                            mTvLeiXing.setText(getHomePriceTrendModel.proTypeCh);

                            // A null or empty price shows a dash placeholder; for example, a price
                            // of "12000" shows as 12000元/米.
                            if (!TextUtils.isEmpty(getHomePriceTrendModel.price)) {
                                mTvJiZhunJia.setText(getHomePriceTrendModel.price + "元/米");
                            } else {
                                mTvJiZhunJia.setText("--元/米");
                            }
                            // With a value time, the label names that month; for example, a
                            // valueTime of 5 gives ...小区5月基准价. Without one, the month part is left
                            // out.
                            if (!TextUtils.isEmpty(getHomePriceTrendModel.valueTime)) {
                                mTvName.setText(getHomePriceTrendModel.estateName + "小区" + getHomePriceTrendModel.valueTime + "月基准价");

                            } else {
                                mTvName.setText(getHomePriceTrendModel.estateName + "小区基准价");

                            }
                        }
                    });

        }
    }

    /**
     * 获取估价折线数据
     */
    private void requestGuJiaLine() {
        // This is the same offline check as the header request, and the chart keeps whatever it
        // showed before.
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject jsonObjectLine = new JSONObject();
            try {
                jsonObjectLine.put("propertyType", proTypeEN);
                // The estate code is concatenated into a string before it is put in the body.
                jsonObjectLine.put("estateCode", "" + mCheckPriceModel.fv_estate_code);
                // On the first call both dates are empty strings, because no range has been picked
                // yet.
                jsonObjectLine.put("startTime", startTime);
                jsonObjectLine.put("endTime", endTime);
            } catch (JSONException e) {
            }
            GetEstatePriceTrendAPI.requestGetEstatePriceTrend(mActivity, jsonObjectLine)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GetEstatePriceTrendModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(GetEstatePriceTrendModel model) {
                            // The chart is drawn only when the flag is 0; any other flag leaves it
                            // unchanged.
                            if (model.flag == 0) {
                                try {
                                    ArrayList<Float> price = model.priceList;
                                    // A null or empty price list also leaves the previous chart,
                                    // or the no-data text, in place.
                                    if (price != null && price.size() > 0) {
                                        //y轴数据
                                        float[] yVat = LineChartManager.getyValues(price);

                                        // The y values from the price list and the labels in
                                        // timeList are drawn together as one line.
                                        LineChartManager.initSingleLineChart(mLineChart, model.timeList, yVat);
                                    }
                                } catch (Exception e) {
                                    // Any exception while building the chart is only printed, so a
                                    // bad response leaves the screen as it was.
                                    e.printStackTrace();
                                }

                            }
                        }
                    });
        }
    }

}
