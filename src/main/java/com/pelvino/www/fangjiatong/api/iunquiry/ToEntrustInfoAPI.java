/*
 * Wraps two GET endpoints of the inquiry record service, entrustment info and consult status, in
 * one Retrofit interface. Both static methods serialize the caller's JSONObject into the param
 * query key. They differ only in which interface method they use, and so in the path and reply
 * model.
 */
package com.pelvino.www.fangjiatong.api.iunquiry;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.iunquiry.GetConsultStatuModel;
import com.pelvino.www.fangjiatong.model.iunquiry.ToEntrustInfoModel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class ToEntrustInfoAPI {
    public static Observable<ToEntrustInfoModel> requestToEntrustInfo(Context context, JSONObject param) {
        return RestHelper
                .getBaseRetrofit(context).create(ToEntrustInfoService.class)
                .setParams(param.toString());
    }
    /**
     * Uses setParam, not setParams. Swapping the two would send the request to the entrustment
     * path and parse the reply into the wrong model.
     */
    public static Observable<GetConsultStatuModel> requestGetConsultStatu(Context context, JSONObject param) {
        return RestHelper
                .getBaseRetrofit(context).create(ToEntrustInfoService.class)
                .setParam(param.toString());
    }
    
    public interface ToEntrustInfoService {
        @GET("InquiryRecordService/toEntrustInfo")
        Observable<ToEntrustInfoModel> setParams(@Query("param") String param);
        /**
         * A separate path from setParams, though both take the same param key.
         */
        @GET("InquiryRecordService/getConsultStatu")
        Observable<GetConsultStatuModel> setParam(@Query("param") String param);
    }
}
