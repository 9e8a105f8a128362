/*
 * Calls EntrustInquiryService/getInfoById, sending the caller's JSON object as text and returning
 * the reply as an Observable of ToEntrustInfoModel.
 */
package com.pelvino.www.fangjiatong.api.iunquiry.entrust;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.iunquiry.ToEntrustInfoModel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 *
 * 修改委托详情
 */

public class GetInfoByIdAPI {
    public static Observable<ToEntrustInfoModel> requestGetInfoById(Context context, JSONObject jsonObject) {
        return RestHelper.getBaseRetrofit(context).create(GetInfoByIdService.class)
                .setParams(jsonObject.toString());
    }

    public interface GetInfoByIdService {

        /**
         * Retrofit URL-encodes the serialized JSON into one query parameter named param, so
         * braces, quotes and colons in the JSON text arrive percent-encoded.
         */
        @GET("EntrustInquiryService/getInfoById")
        Observable<ToEntrustInfoModel> setParams(@Query("param") String jsonObject);
    }

}
