/*
 * Calls EntrustInquiryService/getResultPdf, passing a JSON parameter object as text and returning
 * the decoded reply as an Observable of GetResultPdfModel.
 */
package com.pelvino.www.fangjiatong.api.iunquiry.entrust;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.iunquiry.entrust.GetResultPdfModel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 *
 * pdf
 */

public class GetResultPdfAPI {

    /**
     * Each call builds a new service proxy from whatever RestHelper.getBaseRetrofit returns for
     * the context; the class itself holds no state.
     */
    public static Observable<GetResultPdfModel> requestGetResultPdf(Context context, JSONObject jsonObject) {
        return RestHelper.getBaseRetrofit(context).create(GetResultPdfService.class)
                .setParams(jsonObject.toString());
    }

    public interface GetResultPdfService {

        @GET("EntrustInquiryService/getResultPdf")
        Observable<GetResultPdfModel> setParams(@Query("param") String jsonObject);
    }
}
