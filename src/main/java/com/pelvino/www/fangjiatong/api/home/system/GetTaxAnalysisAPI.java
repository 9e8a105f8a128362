/*
 * Fetches a tax breakdown by serializing the caller's JSONObject conditions into the param query
 * of getTaxAnalysis, and returns it as an Observable of GetTaxAnalysisModel.
 */
package com.pelvino.www.fangjiatong.api.home.system;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.system.GetTaxAnalysisModel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 获取税费的接口
 */
public class GetTaxAnalysisAPI {


    public interface GetTaxAnalysisService {
        @GET("SystemInquiryService/getTaxAnalysis")
        Observable<GetTaxAnalysisModel> setParams(@Query("param") String param);

    }

    /**
     * 获取税费的接口
     */
    public static Observable<GetTaxAnalysisModel> requestGetTaxAnalysis(Context context, JSONObject param) {
        // The JSON text is URL-encoded as one query value. A null param throws
        // NullPointerException before any request is built.
        return RestHelper.getBaseRetrofit(context)
                .create(GetTaxAnalysisService.class)
                .setParams(param.toString());
    }
}
