/*
 * Calls MessageService/getReceiveEmail, forwarding caller-built JSON text as the param query value
 * and returning an Observable of GetReceiveEmailModel.
 */
package com.pelvino.www.fangjiatong.api.mine.email;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.mine.email.GetReceiveEmailModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 *
 * 收件箱
 */

public class GetReceiveEmailAPI {
    public static Observable<GetReceiveEmailModel> requestGetReceiveEmail(Context context, String jsonObject) {
        return RestHelper.getBaseRetrofit(context).create(GetReceiveEmailService.class)
                .setParams(jsonObject);
    }

    public interface GetReceiveEmailService {
        /**
         * This relative path is resolved against the base URL of the Retrofit instance that
         * created the proxy.
         */
        @GET("MessageService/getReceiveEmail")
        Observable<GetReceiveEmailModel> setParams(@Query("param") String jsonObject);
    }
}
