/*
 * Logs in with a form POST to SystemInquiryService/loginApp, sending the user name, password, a
 * fixed Source value, the caller's MAC address and the app version, and returning an Observable of
 * LoginModel.
 */
package com.pelvino.www.fangjiatong.api.mine;

import android.content.Context;

import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.mine.LoginModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 *
 * 登录
 */

public class LoginAPI {
    public static Observable<LoginModel> requestLogin(Context context, String userName, String passWord,String MACAddress) {
        // Source is always the literal "1"; version comes from CommonMethod.getVersionName at call
        // time, and the argument order must match the @Field order of setParams.
        return RestHelper.getBaseRetrofit(context).create(LoginService.class)
                .setParams(userName,passWord,"1",MACAddress, CommonMethod.getVersionName(context));
    }

    public interface LoginService {
        @FormUrlEncoded
        @POST("SystemInquiryService/loginApp")
        Observable<LoginModel> setParams(@Field("userName") String userName, @Field("passWord") String passWord,@Field("Source") String Source
        ,@Field("MACAddress") String MACAddress, @Field("version") String version);
    }
}
