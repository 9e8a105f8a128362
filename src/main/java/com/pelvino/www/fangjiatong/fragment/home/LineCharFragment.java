/*
 * One chart tab: draws a price-trend line chart for the county and property type carried by its
 * SimplePriceParam. The parameter arrives through the fragment arguments (newInstance, read back
 * in onAttach) or through updateArguments. onResume requests data only for type "1" and only when
 * the county code differs from the last one loaded (countyEN). setViewData clears that memory so a
 * new view loads again. The response is delivered on the main thread and drawn by
 * LineChartManager.
 */
package com.pelvino.www.fangjiatong.fragment.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.api.home.GetHomePriceTrendAPI;
import com.pelvino.www.fangjiatong.base.BaseFragment;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.model.SimplePriceParam;
import com.pelvino.www.fangjiatong.model.home.GetHomePriceTrendModel;
import com.pelvino.www.fangjiatong.model.home.system.CheckPriceModel;
import com.pelvino.www.fangjiatong.view.LineChartManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LineCharFragment extends BaseFragment {

    private LineChart mLineChart;
    private HorizontalScrollView mSv;
    /**
     * Read from stored data under "check_price" in onCreate.
     */
    private CheckPriceModel mCheckPriceModel;
    private SimplePriceParam mSimplePriceParam;
    private GetHomePriceTrendModel mGetHomePriceTrendModel;
    private String propertyType = "commApartment";
    private String countyEN = "";
    /**
     * Default request values, used only until onResume replaces them from mSimplePriceParam.
     */
    private String countyCode = "330102";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCheckPriceModel = (CheckPriceModel) CommonMethod.getObject(mActivity, CheckPriceModel.class, "check_price");
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_home_linechar;
    }

    @Override
    public void initViews(View view) {

    }

    /**
     * The parameter travels as a Serializable in the arguments Bundle, so it can be restored when
     * the system recreates the fragment.
     */
    public static LineCharFragment newInstance(SimplePriceParam s) {
        LineCharFragment f = new LineCharFragment();

        Bundle b = new Bundle();
        b.putSerializable("data", s);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            mSimplePriceParam = (SimplePriceParam) args.getSerializable("data");
        }
    }

    /**
     * Updates both the field and the argument Bundle, so a later onAttach on a recreated fragment
     * reads the new value and not the one from newInstance.
     */
    public void updateArguments(SimplePriceParam s) {
        mSimplePriceParam = s;
        Bundle b = getArguments();
        if (b != null) {
            b.putSerializable("data", mSimplePriceParam);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSimplePriceParam != null) {

            // The request's region code comes from the parameter's countyEN field and its property
            // type from proTypeEN.
            countyCode = mSimplePriceParam.countyEN;
            propertyType = mSimplePriceParam.proTypeEN;
            if (mSimplePriceParam.type.equals("1")) {
                // Returning early avoids a new request on every resume; only a changed county, or
                // the reset in setViewData, triggers a reload.
                if (countyCode.equals(countyEN))
                    return;
                countyEN = countyCode;
                requestLine();
            }
        }
    }

    @Override
    public void findViewById(View view) {
        // The no-data text shows until initSingleLineChart gives the chart data.
        mSv = (HorizontalScrollView) view.findViewById(R.id.h_ScrollView);
        mLineChart = (LineChart) view.findViewById(R.id.line_chart);
        mLineChart.setNoDataText("暂无数据");  //没有数据时显示的文字
        mLineChart.setNoDataTextColor(Color.GRAY); //没有数据时显示文字的颜色
    }

    @Override
    public void setViewData() {
        // 页面被重新附着时视图（图表）是新建的、没有数据：onResume 时按当前区县重新加载
        countyEN = "";
    }

    @Override
    public void setClickEvent() {

    }


    private void requestLine() {
        // Without a network the user sees a toast and countyEN is already updated, so the same
        // county is not retried on the next resume.
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("propertyType", propertyType);//房型
                jsonObject.put("regCode", "" + countyCode);//城市代码
                jsonObject.put("cusOrgId", "" + CommonMethod.getUserModel(mActivity).cusOrgId);
            } catch (JSONException e) {
            }
            GetHomePriceTrendAPI.requestGetHomePriceTrend(mActivity, jsonObject)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GetHomePriceTrendModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(GetHomePriceTrendModel getHomePriceTrendModel) {
                            mGetHomePriceTrendModel = getHomePriceTrendModel;
                            // Only flag 0 with a non-empty priceList redraws the chart; in any
                            // other case, and in onError, the chart keeps its current content or
                            // the no-data text.
                            if (mGetHomePriceTrendModel.flag == 0) {
                                try {
                                    ArrayList<Float> priceList = mGetHomePriceTrendModel.priceList;
                                    if (priceList != null && priceList.size() > 0) {
                                        // Prices are converted to a float array by
                                        // LineChartManager and plotted against timeList; any
                                        // exception from building the chart is printed and the
                                        // chart is left as it was.
                                        float[] yValues = LineChartManager.getyValues(priceList);
                                        LineChartManager.initSingleLineChart(mLineChart, mGetHomePriceTrendModel.timeList, yValues);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
    }

}
