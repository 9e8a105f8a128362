/*
 * Calls MessageService/getDraftsEmail with caller-supplied JSON text and returns an Observable of
 * GetDraftsEmailModel.
 */
package com.pelvino.www.fangjiatong.api.mine.email;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.mine.email.GetDraftsEmailModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 *
 * 查询草稿箱
 */

public class GetDraftsEmailAPI {

    /**
     * The string is forwarded untouched, so the caller owns its JSON formatting; a null value
     * leads Retrofit to drop the param query entirely.
     */
    public static  Observable<GetDraftsEmailModel> requestGetEmail(Context context, String jsonObject) {
        return RestHelper.getBaseRetrofit(context).create(GetEmailAttachByIdService.class)
                .setParams(jsonObject);
    }

    public interface GetEmailAttachByIdService {

        @GET("MessageService/getDraftsEmail")
        Observable<GetDraftsEmailModel> setParams(@Query("param") String jsonObject);
    }
}
