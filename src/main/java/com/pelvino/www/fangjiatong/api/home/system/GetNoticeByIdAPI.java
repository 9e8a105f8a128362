/*
 * Looks up one notice's details by sending a JSONObject, presumably holding its id, as serialized
 * text in the param query of MessageService/getNoticeById.
 */
package com.pelvino.www.fangjiatong.api.home.system;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.system.GetNoticeByIdModel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 根据公告id查看公告详情
 */
public class GetNoticeByIdAPI {


    public interface GetNoticeByIdService {
        @GET("MessageService/getNoticeById")
        Observable<GetNoticeByIdModel> setParams(@Query("param") String param);

    }

    /**
     * 根据公告id查看公告详情
     */
    public static Observable<GetNoticeByIdModel> requestGetNoticeById(Context context, JSONObject param) {
        // The id travels inside the JSON text, not as its own query key. The object is serialized
        // when this method runs, and a null param throws.
        return RestHelper.getBaseRetrofit(context)
                .create(GetNoticeByIdService.class)
                .setParams(param.toString());
    }


}
