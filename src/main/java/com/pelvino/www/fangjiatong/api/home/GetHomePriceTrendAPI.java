/*
 * Serializes the estate code and property conditions held in a JSONObject into one query value,
 * param, for getHomePriceTrend and returns the reply as an Observable of GetHomePriceTrendModel.
 */
package com.pelvino.www.fangjiatong.api.home;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.GetHomePriceTrendModel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 住宅询价 根据楼盘编码和房产条件 查询该楼盘行情（引导，马上询价，均价，估价缺口）
 */
public class GetHomePriceTrendAPI {


    public interface GetHomePriceTrendService {
        @GET("SystemInquiryService/getHomePriceTrend")
        Observable<GetHomePriceTrendModel> setParams(@Query("param") String param);

    }

    /**
     * 住宅询价 根据楼盘编码和房产条件 查询该楼盘行情（引导，马上询价，均价，估价缺口）
     */
    public static Observable<GetHomePriceTrendModel> requestGetHomePriceTrend(Context context, JSONObject param) {
        // The JSON keys the caller puts in param are the whole contract with the server; nothing
        // here adds or checks any of them. A null param fails on toString().
        return RestHelper.getBaseRetrofit(context)
                .create(GetHomePriceTrendService.class)
                .setParams(param.toString());
    }


}
