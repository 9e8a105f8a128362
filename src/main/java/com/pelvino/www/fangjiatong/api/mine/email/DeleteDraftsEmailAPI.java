/*
 * Calls MessageService/deleteDraftsEmail, sending a JSON array as text in the param query value
 * and returning an Observable of DeleteDraftsEmailodel.
 */
package com.pelvino.www.fangjiatong.api.mine.email;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.mine.email.DeleteDraftsEmailodel;

import org.json.JSONArray;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 *
 * 删除草稿
 */

public class DeleteDraftsEmailAPI {
    /**
     * The parameter is a JSONArray, so toString yields bracketed text such as ["a","b"]; an empty
     * array still sends [] and is not skipped here.
     */
    public static Observable<DeleteDraftsEmailodel> requestDeleteDraftsEmail(Context context, JSONArray jsonObject) {

        return RestHelper.getBaseRetrofit(context).create(GetEmailAttachByIdService.class)
                .setParams(jsonObject.toString());
    }

    public interface GetEmailAttachByIdService {

        @GET("MessageService/deleteDraftsEmail")
        Observable<DeleteDraftsEmailodel> setParams(@Query("param") String jsonObject);
    }

}
