/*
 * Serializes a JSONObject into the param query of getEstatePriceInfo and returns the reply as an
 * Observable of GetHomePriceTrendModel2.
 */
package com.pelvino.www.fangjiatong.api.home;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.GetHomePriceTrendModel2;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 商铺询价
 */

public class GetHomePriceTrendAPI2 {


    /**
     * Has the same simple name as the service in GetHomePriceTrendAPI, but it is nested in a
     * different class and targets a different path, so refer to it by its outer class.
     */
    public interface GetHomePriceTrendService {
        @GET("SystemInquiryService/getEstatePriceInfo")
        Observable<GetHomePriceTrendModel2> setParams(@Query("param") String param);

    }

    /**
     * 根据楼栋编码查询二手房数据（商铺）
     */
    public static Observable<GetHomePriceTrendModel2> getEstatePriceInfo(Context context, JSONObject param) {
        return RestHelper.getBaseRetrofit(context)
                .create(GetHomePriceTrendService.class)
                .setParams(param.toString());
    }
}
