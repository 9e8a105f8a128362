/*
 * Checks whether the billing conditions are met by sending serialized JSON to
 * SystemInquiryService/checkPrice, and returns the result as an Observable of CheckPriceModel.
 */
package com.pelvino.www.fangjiatong.api.home.system;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.system.CheckPriceModel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 校验是否满足计费条件
 */
public class CheckPriceAPI {


    public interface CheckPricService {
        /**
         * The query key here is checkParam, not the param used by the other inquiry calls, even
         * though the Java parameter is named param.
         */
        @GET("SystemInquiryService/checkPrice")
        Observable<CheckPriceModel> setParams(@Query("checkParam") String param);

    }

    /**
     * 校验是否满足计费条件
     */
    public static Observable<CheckPriceModel> requestCheckPrice(Context context, JSONObject param) {
        return RestHelper.getBaseRetrofit(context)
                .create(CheckPricService.class)
                .setParams(param.toString());
    }


}
