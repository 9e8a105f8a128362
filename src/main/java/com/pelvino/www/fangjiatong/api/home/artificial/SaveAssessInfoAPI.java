/*
 * Sends the user and assessment details, already serialized by the caller, as the param query of
 * the GET ManualInquiryService/saveAssessInfo, and returns the result as an Observable of
 * SaveAssessInfoModel.
 */
package com.pelvino.www.fangjiatong.api.home.artificial;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.artificial.SaveAssessInfoModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 保存用户信息和手机号码
 */
public class SaveAssessInfoAPI {


    /**
     * A save done by GET puts the whole payload in the URL, so its length is bounded by URL limits
     * rather than by a body.
     */
    public interface SaveAssessInfoService {
        /**
         * 保存用户信息
         */
        @GET("ManualInquiryService/saveAssessInfo")
        Observable<SaveAssessInfoModel> setParams(@Query("param") String param);

    }

    /**
     * Unlike the calls that take a JSONObject, this one takes a String that the caller has already
     * built, so that exact text is what is sent.
     */
    public static Observable<SaveAssessInfoModel> requestSaveAssessInfo(Context context, String param) {
        // param is sent as serialized, its escapes kept. param must not be null.
        return RestHelper.getBaseRetrofit(context)
                .create(SaveAssessInfoService.class)
                .setParams(param);
    }
}
