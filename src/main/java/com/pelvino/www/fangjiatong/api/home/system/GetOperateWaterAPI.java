/*
 * Fetches the payment records by serializing a JSONObject of conditions into the param query of
 * getOperateWater, and returns them as an Observable of GetOperateWaterModel.
 */
package com.pelvino.www.fangjiatong.api.home.system;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.system.GetOperateWaterModel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 获取付费记录
 */
public class GetOperateWaterAPI {


    public interface GetOperateWaterService {
        @GET("SystemInquiryService/getOperateWater")
        Observable<GetOperateWaterModel> setParams(@Query("param") String param);

    }

    /**
     * 获取付费记录
     */
    public static Observable<GetOperateWaterModel> requestGetOperateWater(Context context, JSONObject param) {
        // Each call creates a new service proxy and serializes param at call time. A null param
        // throws NullPointerException.
        return RestHelper.getBaseRetrofit(context)
                .create(GetOperateWaterService.class)
                .setParams(param.toString());
    }


}
