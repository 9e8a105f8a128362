/*
 * Fetches inquiry records by page. The caller's JSONObject is sent as JSON in the param key of a
 * GET, and the reply comes back through an Observable as one parsed model.
 */
package com.pelvino.www.fangjiatong.api.iunquiry;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.iunquiry.GetInquiryRecordListBypageModel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import rx.Observable;

public class GetInquiryRecordListBypageAPI  {
	/**
	 * A null param throws at toString before the proxy is called. The relative path is resolved
	 * against the base URL of the Retrofit instance from RestHelper.
	 */
	public static Observable<GetInquiryRecordListBypageModel> requestGetInquiryRecordListBypage(Context context, JSONObject param) {
		return RestHelper
				.getBaseRetrofit(context).create(GetInquiryRecordListBypageService.class)
                .setParams(param.toString());

	}

	public interface GetInquiryRecordListBypageService {
		@GET("InquiryRecordService/getInquiryRecordListBypage")
		@Streaming
        Observable<GetInquiryRecordListBypageModel> setParams(@Query("param") String param);
	}
}
