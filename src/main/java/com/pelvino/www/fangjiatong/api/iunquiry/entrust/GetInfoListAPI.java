/*
 * Calls EntrustInquiryService/getInfoList with a JSON parameter object serialized into the query
 * string and returns the reply as an Observable of GetInfoListModel.
 */
package com.pelvino.www.fangjiatong.api.iunquiry.entrust;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.iunquiry.entrust.GetInfoListModel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import rx.Observable;

/**
 *
 * 我的查询列表
 */

public class GetInfoListAPI {
    public static Observable<GetInfoListModel> requestGetInfoList(Context context, JSONObject jsonObject) {
        return RestHelper.getBaseRetrofit(context).create(GetInfoListService.class)
                .setParams(jsonObject.toString());
    }

    public interface GetInfoListService {

        @Streaming
        @GET("EntrustInquiryService/getInfoList")
        Observable<GetInfoListModel> setParams(@Query("param") String jsonObject);
    }

}
