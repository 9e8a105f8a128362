/*
 * Calls MessageService/signEmailReaded, sending a JSONArray as text in the param query value and
 * returning an Observable of SignEmailReadedModel.
 */
package com.pelvino.www.fangjiatong.api.mine.email;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.mine.email.SignEmailReadedModel;

import org.json.JSONArray;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 *
 * 邮件置为已读
 */

public class SignEmailReadedAPI {
    /**
     * The array's toString output, for example [1,2] for two numeric entries, is what the server
     * receives after URL encoding.
     */
    public static Observable<SignEmailReadedModel> requestSignEmailReaded(Context context, JSONArray jsonObject) {
        return RestHelper.getBaseRetrofit(context).create(SignEmailReadedService.class)
                .setParams(jsonObject.toString());
    }

    public interface SignEmailReadedService {

        @GET("MessageService/signEmailReaded")
        Observable<SignEmailReadedModel> setParams(@Query("param") String jsonObject);
    }

}
