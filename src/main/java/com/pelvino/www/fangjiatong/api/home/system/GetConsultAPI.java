/*
 * Fetches an automatic inquiry result by serializing the caller's JSONObject conditions into the
 * param query of getConsult, and returns the reply as an Observable of GetConsultModel.
 */
package com.pelvino.www.fangjiatong.api.home.system;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.system.GetConsultModel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 根据条件获取自动询价结果
 */
public class GetConsultAPI {


    public interface GetConsulService {
        @GET("SystemInquiryService/getConsult")
        Observable<GetConsultModel> setParams(@Query("param") String param);

    }

    /**
     * 根据条件获取自动询价结果
     */
    public static Observable<GetConsultModel> requestGetConsult(Context context, JSONObject param) {
        // The serialized JSON is sent in the URL as one encoded value, so large condition objects
        // make long URLs. A null param throws before sending.
        return RestHelper.getBaseRetrofit(context)
                .create(GetConsulService.class)
                .setParams(param.toString());
    }


}
