/*
 * Fetches the home notices by sending a serialized JSONObject as the param query of
 * MessageService/getHomeNotice.
 */
package com.pelvino.www.fangjiatong.api.home.system;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.system.GetHomeNoticeModel;

import java.util.List;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 我的信息
 */
public class GetHomeNoticeAPI {


    public interface GetHomeNoticeService {
        /**
         * Unlike the other services, the reply is decoded into a List of GetHomeNoticeModel, so
         * the response body must map to a list rather than to a single object.
         */
        @GET("MessageService/getHomeNotice")
        Observable<List<GetHomeNoticeModel>> setParams(@Query("param") String param);

    }

    /**
     * The method name starts with a lowercase get, unlike the other request methods; callers must
     * use it exactly as written. A null param throws.
     */
    public static Observable<List<GetHomeNoticeModel>> requestgetHomeNotice(Context context, JSONObject param) {
        return RestHelper.getBaseRetrofit(context)
                .create(GetHomeNoticeService.class)
                .setParams(param.toString());
    }
}
