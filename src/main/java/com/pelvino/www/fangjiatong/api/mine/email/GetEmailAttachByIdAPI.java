/*
 * Calls MessageService/getEmailAttachById, passing ready-made JSON text as the param query value
 * and returning an Observable of GetEmailAttachByIdModel.
 */
package com.pelvino.www.fangjiatong.api.mine.email;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.mine.email.GetEmailAttachByIdModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 *
 * 查询附件
 */

public class GetEmailAttachByIdAPI {

    /**
     * A new proxy of the nested interface is created on every call from the Retrofit instance that
     * RestHelper supplies for this context.
     */
    public static Observable<GetEmailAttachByIdModel> requestGetEmailAttachById(Context context, String jsonObject) {
        return RestHelper.getBaseRetrofit(context).create(GetEmailAttachByIdService.class)
                .setParams(jsonObject);
    }

    public interface GetEmailAttachByIdService {

        @GET("MessageService/getEmailAttachById")
        Observable<GetEmailAttachByIdModel> setParams(@Query("param") String jsonObject);
    }

}
