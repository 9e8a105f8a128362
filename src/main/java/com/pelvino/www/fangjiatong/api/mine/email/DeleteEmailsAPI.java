/*
 * Calls MessageService/deleteEmails, serializing a JSONArray into the param query value and
 * returning an Observable of DeleteEmailsModel.
 */
package com.pelvino.www.fangjiatong.api.mine.email;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.mine.email.DeleteEmailsModel;

import org.json.JSONArray;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 *
 * 删除邮件
 */

public class DeleteEmailsAPI {
    /**
     * No check is made on the array's size or content here; whatever the caller builds, including
     * an empty array, reaches the server as JSON text.
     */
    public static Observable<DeleteEmailsModel> requestDeleteEmails(Context context, JSONArray jsonObject) {

        return RestHelper.getBaseRetrofit(context).create(DeleteEmailsService.class)
                .setParams(jsonObject.toString());
    }

    public interface DeleteEmailsService {

        @GET("MessageService/deleteEmails")
        Observable<DeleteEmailsModel> setParams(@Query("param") String jsonObject);
    }

}
