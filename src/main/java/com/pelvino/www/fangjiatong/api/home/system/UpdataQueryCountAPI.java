/*
 * Sends a GET that updates a query count on the server, with the caller's JSON in the param query
 * key, and emits the server's reply as a parsed model.
 */
package com.pelvino.www.fangjiatong.api.home.system;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.system.UpdataQueryCountModel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class UpdataQueryCountAPI  {
	/**
	 * The HTTP call runs when the returned Observable is subscribed, so calling this without
	 * subscribing sends nothing.
	 */
	public static Observable<UpdataQueryCountModel> requestUpdataQueryCount(Context context, JSONObject param) {
		return RestHelper
				.getBaseRetrofit(context).create(UpdataQueryCountService.class)
                .setParams(param.toString());

	}

	public interface UpdataQueryCountService {
		@GET("SystemInquiryService/updataQueryCount")
        Observable<UpdataQueryCountModel> setParams(@Query("param") String param);
	}
}
