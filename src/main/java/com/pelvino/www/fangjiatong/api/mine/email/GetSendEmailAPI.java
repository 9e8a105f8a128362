/*
 * Calls MessageService/getSendEmail, passing caller-built JSON text as the param query value and
 * returning an Observable of GetSendEmailodel.
 */
package com.pelvino.www.fangjiatong.api.mine.email;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.mine.email.GetSendEmailodel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 *
 * 发件箱
 */

public class GetSendEmailAPI {

    /**
     * Each invocation builds a fresh proxy and a new Observable; the class keeps no shared state
     * between calls.
     */
    public static  Observable<GetSendEmailodel> requestGetEmail(Context context, String jsonObject) {
        return RestHelper.getBaseRetrofit(context).create(GetEmailAttachByIdService.class)
                .setParams(jsonObject);
    }

    public interface GetEmailAttachByIdService {

        @GET("MessageService/getSendEmail")
        Observable<GetSendEmailodel> setParams(@Query("param") String jsonObject);
    }
}
