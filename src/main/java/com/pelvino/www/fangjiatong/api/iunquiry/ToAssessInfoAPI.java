/*
 * Requests assessment info. The static method serializes a JSONObject into the param query value,
 * and a Retrofit proxy of the nested interface issues the GET and emits the parsed model.
 */
package com.pelvino.www.fangjiatong.api.iunquiry;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.iunquiry.ToAssessInfoModel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class ToAssessInfoAPI {
    /**
     * Nothing is kept between calls: each one builds a fresh proxy and a fresh request.
     */
    public static Observable<ToAssessInfoModel> requestToAssessInfo(Context context, JSONObject param) {
        return RestHelper
                .getBaseRetrofit(context).create(ToAssessInfoService.class)
                .setParams(param.toString());

    }
    
    public interface ToAssessInfoService {
        @GET("InquiryRecordService/toAssessInfo")
        Observable<ToAssessInfoModel> setParams(@Query("param") String param);
    }
}
