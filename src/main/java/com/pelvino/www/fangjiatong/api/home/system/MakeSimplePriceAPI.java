/*
 * Requests a simple price estimate by sending a JSONObject as JSON in a GET query and emitting the
 * parsed price model.
 */
package com.pelvino.www.fangjiatong.api.home.system;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.system.MakeSimplePriceModel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class MakeSimplePriceAPI  {
	public static Observable<MakeSimplePriceModel> requestMakeSimplePrice(Context context, JSONObject param) {
		return RestHelper
				.getBaseRetrofit(context).create(MakeSimplePriceService.class)
                .setParams(param.toString());

	}

	public interface MakeSimplePriceService {
		/**
		 * Unlike the statistics and search calls, the JSON goes in the priceParam query key, so a
		 * value sent under param would not reach this parameter. Retrofit URL-encodes the JSON
		 * text.
		 */
		@GET("SystemInquiryService/makeSimplePrice")
        Observable<MakeSimplePriceModel> setParams(@Query("priceParam") String priceParam);
	}
}
