/*
 * Reads and changes user information through two SystemInquiryService GET endpoints that share one
 * Retrofit interface; each static method serializes its JSON object and calls the matching
 * interface method, returning an Observable of that endpoint's model.
 */
package com.pelvino.www.fangjiatong.api.mine;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.mine.ChangeUserInfoModel;
import com.pelvino.www.fangjiatong.model.mine.GetUserIfoModel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 *
 * 获取用户信息
 */

public class GetUserIfoAPI {

    /**
     * 获取用户信息
     */
    public static Observable<GetUserIfoModel> requestGetUserIfo(Context context, JSONObject jsonObject) {
        return RestHelper.getBaseRetrofit(context).create(GetUserIfoService.class)
                .setParams(jsonObject.toString());
    }

    /**
     * 修改用户信息
     */
    public static Observable<ChangeUserInfoModel> requestChangeUserInfo(Context context, JSONObject jsonObject) {
        // Builds the same interface as the read call but invokes setChangeUserParams, so the
        // request goes to changeUserInfo with the JSON again in the param query value.
        return RestHelper.getBaseRetrofit(context).create(GetUserIfoService.class)
                .setChangeUserParams(jsonObject.toString());
    }

    public interface GetUserIfoService {

        @GET("SystemInquiryService/getUserIfo")
        Observable<GetUserIfoModel> setParams(@Query("param") String jsonObject);

        @GET("SystemInquiryService/changeUserInfo")
        Observable<ChangeUserInfoModel> setChangeUserParams(@Query("param") String jsonObject);

    }
}
