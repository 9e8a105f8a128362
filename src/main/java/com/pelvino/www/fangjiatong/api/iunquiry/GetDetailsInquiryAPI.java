/*
 * Loads the details of one inquiry record. The GET and its assessId and proType query values are
 * identical for both static methods. Each uses a different interface method so that the same
 * response is converted into either a CheckPriceModel or a PersonModel.
 */
package com.pelvino.www.fangjiatong.api.iunquiry;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.system.CheckPriceModel;
import com.pelvino.www.fangjiatong.model.iunquiry.PersonModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class GetDetailsInquiryAPI  {

	public static Observable<CheckPriceModel> requestSystemGetDetailsInquiry(Context context, String assessId,String proType) {
        return RestHelper.getBaseRetrofit(context).create(GetDetailsInquiryService.class)
                .setParams(assessId,proType);
    }
	/**
	 * Each call creates a new proxy from the Retrofit instance that RestHelper returns for the
	 * context. The request itself matches the CheckPriceModel variant.
	 */
	public static Observable<PersonModel> requestPersonGetDetailsInquiry(Context context, String assessId,String proType) {
		return RestHelper.getBaseRetrofit(context).create(GetDetailsInquiryService.class)
                .setParam(assessId,proType);
    }

	/**
	 * Both methods hit getDetailsInquiryRecord. Their names must stay distinct for the two return
	 * types to coexist, since Java cannot overload on return type alone.
	 */
	public interface GetDetailsInquiryService{
		@GET("InquiryRecordService/getDetailsInquiryRecord")
		Observable<CheckPriceModel> setParams(@Query("assessId") String assessId,
                                              @Query("proType") String proType);
		@GET("InquiryRecordService/getDetailsInquiryRecord")
		Observable<PersonModel> setParam(@Query("assessId") String assessId,
                                              @Query("proType") String proType);
	}
}
