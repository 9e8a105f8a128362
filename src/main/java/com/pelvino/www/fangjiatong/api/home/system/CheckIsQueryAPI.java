/*
 * Asks checkIsQuery whether an inquiry on a property needs payment, sending the conditions as
 * serialized JSON in param, and returns the result as an Observable of CheckIsQueryModel.
 */
package com.pelvino.www.fangjiatong.api.home.system;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.system.CheckIsQueryModel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 根据房产楼号查询询价次数是否需要付费
 */
public class CheckIsQueryAPI {


    public interface CheckIsQueryService {
        @GET("SystemInquiryService/checkIsQuery")
        Observable<CheckIsQueryModel> setParams(@Query("param") String param);

    }

    /**
     * 根据房产楼号查询询价次数是否需要付费
     */
    public static Observable<CheckIsQueryModel> requestCheckIsQuery(Context context, JSONObject param) {
        // The JSONObject is flattened into one String, and Retrofit URL-encodes it as a single
        // query value. A null param throws NullPointerException.
        return RestHelper.getBaseRetrofit(context)
                .create(CheckIsQueryService.class)
                .setParams(param.toString());
    }


}
