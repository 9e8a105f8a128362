/*
 * Asks the server to assess a record again by id. Two static methods send the same GET with the
 * same assessId and proType query values. They differ only in the model the response is parsed
 * into, so the caller picks the method that matches the kind of record it holds.
 */
package com.pelvino.www.fangjiatong.api.iunquiry;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.system.CheckPriceModel;
import com.pelvino.www.fangjiatong.model.iunquiry.PersonModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class AgainAssessByIdAPI {

    /**
     * Parses the reply as a CheckPriceModel. Retrofit leaves a null assessId or proType out of the
     * query instead of sending it as text.
     */
    public static Observable<CheckPriceModel> requestSystemAgainAssess(Context context, String assessId, String proType) {
        return RestHelper.getBaseRetrofit(context).create(AgainAssessByIdService.class)
                .setParams(assessId,proType);
    }public static Observable<PersonModel> requestPersonAgainAssess(Context context, String assessId, String proType) {
        return RestHelper.getBaseRetrofit(context).create(AgainAssessByIdService.class)
                .setParam(assessId,proType);
    }

    public interface AgainAssessByIdService{
        @GET("InquiryRecordService/againAssessById")
        Observable<CheckPriceModel> setParams(@Query("assessId") String assessId,
                                              @Query("proType") String proType);
        /**
         * Same path and parameters as setParams. The name has to differ because Java cannot
         * overload on return type alone, and only the return type separates the two.
         */
        @GET("InquiryRecordService/againAssessById")
        Observable<PersonModel> setParam(@Query("assessId") String assessId,
                                         @Query("proType") String proType);
    }

}
