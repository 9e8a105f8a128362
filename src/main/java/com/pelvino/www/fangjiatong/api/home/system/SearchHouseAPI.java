/*
 * Runs a house search. The caller's JSONObject is serialized and sent as the param query value of
 * a GET, and the result arrives through an Observable as one search model.
 */
package com.pelvino.www.fangjiatong.api.home.system;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.system.SearchHouseModel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class SearchHouseAPI {
	/**
	 * Each call creates a new service proxy. A null parame throws NullPointerException at
	 * toString.
	 */
	public static Observable<SearchHouseModel> requestSearchHouse(Context context,JSONObject parame){
		return RestHelper
				.getBaseRetrofit(context).create(SearchHouseService.class)
                .setParams(parame.toString());
		
	}
	
	public interface SearchHouseService {
		@GET("SystemInquiryService/searchHouseForAPP")
        Observable<SearchHouseModel> setParams(@Query("param") String params);
	}
}
