/*
 * Calls MessageService/getRecycleEmail with caller-built JSON text sent as the param query value
 * and returns an Observable of GetRecycleEmailModel.
 */
package com.pelvino.www.fangjiatong.api.mine.email;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.mine.email.GetRecycleEmailModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 *
 * 查询已删除
 */

public class GetRecycleEmailAPI {

    /**
     * Takes a String rather than a JSONObject, so nothing is serialized here and malformed JSON
     * passes through to the server unchanged.
     */
    public static Observable<GetRecycleEmailModel> requestGetRecycleEmail(Context context, String jsonObject) {
        return RestHelper.getBaseRetrofit(context).create(GetRecycleEmailService.class)
                .setParams(jsonObject);
    }

    public interface GetRecycleEmailService {

        @GET("MessageService/getRecycleEmail")
        Observable<GetRecycleEmailModel> setParams(@Query("param") String jsonObject);
    }

}
