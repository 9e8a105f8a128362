/*
 * Shows price trend line charts in a mode taken from the fragment arguments read in onCreate. Type
 * "1" requests both a regional trend and an estate trend and shows the estate section. Type "2"
 * hides that section and requests only the regional trend. Each request posts a JSON body built
 * from the stored codes and draws the returned prices into its own LineChart on the main thread.
 * Two seconds later it captures that chart to a JPEG file. The request methods rely on
 * findViewById having already assigned the charts and the layout.
 */
package com.pelvino.www.fangjiatong.fragment.home;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.api.home.GetEstatePriceTrendAPI;
import com.pelvino.www.fangjiatong.api.home.GetHomePriceTrendAPI;
import com.pelvino.www.fangjiatong.base.BaseFragment;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.helper.BitmapUtil;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.model.home.GetEstatePriceTrendModel;
import com.pelvino.www.fangjiatong.model.home.GetHomePriceTrendModel;
import com.pelvino.www.fangjiatong.view.LineChartManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * zixundan 趋势图的界面Fragment
 */
public class ZixunDanLineCharFragment extends BaseFragment{

    /**
     * Scroll containers are looked up in findViewById but not read again anywhere in this class.
     */
    private HorizontalScrollView mSv1, mSv2;
    private LineChart mLineChart1;
    private LineChart mLineChart2;
    /**
     * Layout made visible for type "1" and gone for type "2"; any other type leaves it as the
     * layout defines.
     */
    private LinearLayout mLiXiaoQu;

    /**
     * Mode flag from the "type" argument. Only "1" and "2" trigger requests; any other value or
     * null leaves both charts empty.
     */
    private String flagXP;
    /**
     * These request parameters default to empty strings, but onCreate replaces them with whatever
     * getString returns, which is null for a missing key.
     */
    private String propertyType = "";
    private String countyCode = "";
    private String estateCode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the flag stays null, so setViewData sends no request.
        if (bundle != null) {
            flagXP = bundle.getString("type");
            propertyType = bundle.getString("propertyType");
            countyCode = bundle.getString("countyCode");
            estateCode = bundle.getString("estateCode");
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_home_zixundan_linechar;
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void findViewById(View view) {
        mSv1 = ((HorizontalScrollView) view.findViewById(R.id.h_HorizontalScrollView1));
        mSv2 = ((HorizontalScrollView) view.findViewById(R.id.h_HorizontalScrollView2));
        mLiXiaoQu = ((LinearLayout) view.findViewById(R.id.ll_xiaoqu_tu));

        mLineChart1 = (LineChart) view.findViewById(R.id.linechart_quxian_view);
        mLineChart2 = (LineChart) view.findViewById(R.id.line_chart);

        // Both charts start with this gray placeholder. It stays visible when a request fails,
        // returns a non-zero flag or returns an empty price list.
        mLineChart1.setNoDataText("暂无数据");
        mLineChart1.setNoDataTextColor(Color.GRAY);
        mLineChart2.setNoDataText("暂无数据");
        mLineChart2.setNoDataTextColor(Color.GRAY);
    }

    @Override
    public void setViewData() {
        //初始化图表
        if (!TextUtils.isEmpty(flagXP)) {
            // TextUtils.isEmpty has already ruled out null and "", so equals is safe to call. The
            // two checks are independent, and at most one branch runs because the flag cannot
            // equal both strings.
            if (flagXP.equals("1")) {
                //请求接口
                requestLine();
                //请求小区趋势图接口
                requestGuJiaLine();

                mLiXiaoQu.setVisibility(View.VISIBLE);
            }

            if (flagXP.equals("2")) {
                mLiXiaoQu.setVisibility(View.GONE);
                //请求接口
                requestLine();
            }
        }
    }

    @Override
    public void setClickEvent() {

    }


    ////////////////////////////////////// 网络请求 ///////////////////////////////////////////////
    /**
     * 查询趋势图
     */
    private void requestLine() {
        // When offline, the method only shows a toast and sends nothing; it does not retry.
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity,"网络不给力!",Toast.LENGTH_SHORT).show();

        } else {
            //参数

            JSONObject jsonObject = new JSONObject();

            // A JSONException here is swallowed, so the request is still sent with whatever keys
            // were put before the failure.
            try {
                jsonObject.put("propertyType",propertyType);//物业类型
                // The "" + prefix turns each value into a String, so a null field is sent as the
                // text null rather than being omitted.
                jsonObject.put("regCode",""+countyCode);//区县code
                jsonObject.put("cusOrgId",""+ CommonMethod.getUserModel(mActivity).cusOrgId);//用户机构id
            } catch (JSONException e) {

            }

            // The call runs on the IO scheduler and delivers to the main thread, which lets onNext
            // touch the chart and create a Handler bound to the main looper.
            GetHomePriceTrendAPI.requestGetHomePriceTrend(mActivity,jsonObject).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GetHomePriceTrendModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Errors are ignored, leaving the chart on its no-data text and saving no
                        // snapshot.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(GetHomePriceTrendModel getHomePriceTrendModel) {

                            // Only flag 0 counts as success; any other flag skips both drawing and
                            // the snapshot.
                            if (getHomePriceTrendModel.flag == 0) {

                                try{

                                    //设置数据
                                    ArrayList<Float> priceList = getHomePriceTrendModel.priceList;
                                    // A null or empty price list skips drawing but not the delayed
                                    // capture below, so the saved image then shows the placeholder
                                    // chart.
                                    if (priceList != null && priceList.size() > 0) {

                                        // Converts the boxed Float list to the float array that
                                        // initSingleLineChart takes; timeList is passed alongside
                                        // as the x labels.
                                        float[] yValues = LineChartManager.getyValues(priceList);

                                        //绘制趋势图
                                        LineChartManager.initSingleLineChart(
                                                mLineChart1,
                                                getHomePriceTrendModel.timeList,
                                                yValues);
                                    }
                                } catch (Exception e) {
                                    // A drawing failure is only logged, and the capture below is
                                    // still scheduled.
                                    e.printStackTrace();
                                }

                                // The capture runs 2000 ms after onNext on the main looper, where
                                // this Handler was created. Any exception from getBitmap or
                                // saveImage is only logged.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Bitmap bitmap = BitmapUtil.getBitmap(mLineChart1);
                                            BitmapUtil.saveImage(bitmap, "header_line.jpg");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                },2000);
                            }
                        }
                    });
        }

    }



    /**
     * 查询小区趋势图
     */
    private void requestGuJiaLine() {
        // Follows the same flow as requestLine but for one estate: it draws into mLineChart2 and
        // saves under a different file name.
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity,"网络不给力!",Toast.LENGTH_SHORT).show();

        } else {
            //参数

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("propertyType",propertyType);//物业类型
                jsonObject.put("estateCode",""+estateCode);//小区code
                // The start and end times are sent as empty strings rather than left out of the
                // body.
                jsonObject.put("startTime","");//开始时间
                jsonObject.put("endTime","");//结束时间
            } catch (JSONException e) {

            }

            GetEstatePriceTrendAPI.requestGetEstatePriceTrend(mActivity,jsonObject).subscribeOn(Schedulers.io())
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

                            // As in requestLine, a non-zero flag leaves mLineChart2 on its
                            // placeholder and skips the capture.
                            if (model.flag == 0) {
                                try {
                                    //设置数据
                                    ArrayList<Float> priceList = model.priceList;
                                    if (priceList != null && priceList.size() > 0) {

                                        //转float数组
                                        float[] yValues = LineChartManager.getyValues(priceList);

                                        //绘制趋势图
                                        LineChartManager.initSingleLineChart(
                                                mLineChart2,
                                                model.timeList,
                                                yValues);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }



                                // This timer is separate from the one in requestLine, so for type
                                // "1" the two captures fire independently, each two seconds after
                                // its own response.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        try {
                                            Bitmap bitmap = BitmapUtil.getBitmap(mLineChart2);
                                            BitmapUtil.saveImage(bitmap, "xiaoqu_line.jpg");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                },2000);
                            }
                        }
                    });
        }
    }
}
