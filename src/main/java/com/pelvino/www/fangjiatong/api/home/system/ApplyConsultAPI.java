package com.pelvino.www.fangjiatong.api.home.system;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.system.ApplyConsultModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 申请注册专业版
 */
public class ApplyConsultAPI {


    public interface ApplyConsultService {
        @GET("SystemInquiryService/applyConsult")
        Observable<ApplyConsultModel> setParams(@Query("param") String param);

    }

    /**
     * 申请注册专业版
     */
    public static Observable<ApplyConsultModel> requestApplyConsult(Context context, String json) {
        // The caller passes JSON already serialized as a String, and it is sent as it is. json must
        // not be null.
        return RestHelper.getBaseRetrofit(context)
                .create(ApplyConsultService.class)
                .setParams(json);
    }


}
