/*
 * Calls MessageService/signEmailRecycle with a JSONArray serialized into the param query value and
 * returns the reply as an Observable of SignEmailRecycleModel.
 */
package com.pelvino.www.fangjiatong.api.mine.email;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.mine.email.SignEmailRecycleModel;

import org.json.JSONArray;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 *
 * 删除邮件， 置为已删除状态
 */

public class SignEmailRecycleAPI {

    /**
     *  删除邮件
     */
    public static Observable<SignEmailRecycleModel> requestSignEmailRecycle(Context context, JSONArray jsonObject) {
        return RestHelper.getBaseRetrofit(context).create(SignEmailRecycleService.class)
                .setParams(jsonObject.toString());
    }

    public interface SignEmailRecycleService {

        /**
         * The array text goes out as the single param query value; an empty array sends [] rather
         * than omitting the parameter.
         */
        @GET("MessageService/signEmailRecycle")
        Observable<SignEmailRecycleModel> setParams(@Query("param") String jsonObject);
    }

}
