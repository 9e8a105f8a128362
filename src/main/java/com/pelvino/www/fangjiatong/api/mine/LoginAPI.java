package com.pelvino.www.fangjiatong.api.mine;

import android.content.Context;

import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.mine.LoginModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 *
 * 登录
 */

public class LoginAPI {
    public static Observable<LoginModel> requestLogin(Context context, String userName, String passWord,String MACAddress) {
        return RestHelper.getBaseRetrofit(context).create(LoginService.class)
                .setParams(userName,passWord,"1",MACAddress, CommonMethod.getVersionName(context));
    }

    public interface LoginService {
        @GET("SystemInquiryService/loginApp")
        Observable<LoginModel> setParams(@Query("userName") String userName, @Query("passWord") String passWord,@Query("Source") String Source
        ,@Query("MACAddress") String MACAddress, @Query("version") String version);
    }
}
