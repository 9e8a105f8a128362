/*
 * Calls SystemInquiryService/changePwd as a form POST, carrying the caller's JSON object as a
 * single field and returning an Observable of ChangPwdModel.
 */
package com.pelvino.www.fangjiatong.api.mine;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.mine.ChangPwdModel;

import org.json.JSONObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 *
 * 修改密码
 */

public class ChangPwdAPI {

    /**
     * 修改密码
     */
    public static Observable<ChangPwdModel> requestChangPwd(Context context,JSONObject jsonObject) {
        return RestHelper.getBaseRetrofit(context).create(ChangPwdService.class)
                .setParams(jsonObject.toString());
    }

    public interface ChangPwdService {

        /**
         * Form encoding puts the JSON text in the request body as param=..., so unlike the GET
         * calls it does not appear in the URL.
         */
        @FormUrlEncoded
        @POST("SystemInquiryService/changePwd")
        Observable<ChangPwdModel> setParams(@Field("param") String jsonObject);
    }

}
