/*
 * Calls MessageService/saveEmailRPS with a JSON object serialized into the param query value and
 * returns the reply as an Observable of SaveEmailRPSModel.
 */
package com.pelvino.www.fangjiatong.api.mine.email;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.mine.email.SaveEmailRPSModel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class SaveEmailRPSlAPI {

    /**
     * JSONObject.toString yields compact JSON text, which Retrofit then percent-encodes for the
     * URL.
     */
    public static Observable<SaveEmailRPSModel> requestSaveEmailRPS(Context context, JSONObject jsonObject) {
        return RestHelper.getBaseRetrofit(context).create(GetEmailAttachByIdService.class)
                .setParams(jsonObject.toString());
    }

    public interface GetEmailAttachByIdService {

        @GET("MessageService/saveEmailRPS")
        Observable<SaveEmailRPSModel> setParams(@Query("param") String jsonObject);
    }

}
