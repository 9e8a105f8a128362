/*
 * Sends a JSON query to the statistics endpoint with a GET and emits the parsed totals. The static
 * method builds the request through a Retrofit proxy of the nested interface.
 */
package com.pelvino.www.fangjiatong.api.home.system;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.system.GetTotalStatisticsModel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class GetTotalStatisticsAPI {
	/**
	 * param.toString() gives compact JSON, which Retrofit URL-encodes into the param query value.
	 * A null param throws before any request is built.
	 */
	public static Observable<GetTotalStatisticsModel> requestGetTotalStatistics(Context context, JSONObject param) {
		return RestHelper
				.getBaseRetrofit(context).create(GetTotalStatisticsService.class)
                .setParams(param.toString());

	}

	public interface GetTotalStatisticsService {
		@GET("SystemInquiryService/getTotalStatistics")
        Observable<GetTotalStatisticsModel> setParams(@Query("param") String param);
	}
}
