/*
 * Calls MessageService/sendEmail with a JSON object serialized into the param query value and
 * returns the reply as an Observable of SendEmailodel.
 */
package com.pelvino.www.fangjiatong.api.mine.email;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.mine.email.SendEmailodel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 *
 * 发送邮件
 */

public class SendEmailAPI {
    public static Observable<SendEmailodel> requestSendEmail(Context context, JSONObject jsonObject) {

        return RestHelper.getBaseRetrofit(context).create(GetEmailAttachByIdService.class)
                .setParams(jsonObject.toString());
    }

    public interface GetEmailAttachByIdService {

        /**
         * As a GET, the whole JSON text rides in the URL, so its length adds directly to the
         * request line.
         */
        @GET("MessageService/sendEmail")
        Observable<SendEmailodel> setParams(@Query("param") String jsonObject);
    }

}
