/*
 * Turns a JSONObject of estate conditions into the single query value param for
 * getEstatePriceTrend and returns the reply as an Observable of GetEstatePriceTrendModel.
 */
package com.pelvino.www.fangjiatong.api.home;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.GetEstatePriceTrendModel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 住宅询价 根据楼盘编码查询该楼盘二手房的评估价，均价，估价缺口
 */
public class GetEstatePriceTrendAPI {


    public interface GetEstatePriceTrendService {
        @GET("SystemInquiryService/getEstatePriceTrend")
        Observable<GetEstatePriceTrendModel> setParams(@Query("param") String param);

    }

    /**
     * 住宅询价 根据楼盘编码查询该楼盘二手房的评估价，均价，估价缺口
     */
    public static Observable<GetEstatePriceTrendModel> requestGetEstatePriceTrend(Context context, JSONObject param) {
        // param.toString() gives compact JSON, which Retrofit URL-encodes; for example,
        // {"estateCode":"E1"} goes out as that text in param. A null param throws
        // NullPointerException before any request is built.
        return RestHelper.getBaseRetrofit(context)
                .create(GetEstatePriceTrendService.class)
                .setParams(param.toString());
    }


}
