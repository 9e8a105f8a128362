/*
 * Changes the status of an assessment on the server. The caller's JSONObject is serialized and
 * sent as the param query value of a GET, and the parsed status reply is emitted.
 */
package com.pelvino.www.fangjiatong.api.iunquiry;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.iunquiry.ChangeAssessStatusModel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class ChangeAssessStatusAPI {
	/**
	 * The request is a GET, so the JSON travels in the URL, and Retrofit percent-encodes its
	 * quotes and braces.
	 */
	public static Observable<ChangeAssessStatusModel> requestChangeAssessStatus(Context context, JSONObject param) {
		return RestHelper
				.getBaseRetrofit(context).create(ChangeAssessStatusService.class)
                .setParams(param.toString());

	}

	public interface ChangeAssessStatusService {
		@GET("InquiryRecordService/changeAssessStatus")
        Observable<ChangeAssessStatusModel> setParams(@Query("param") String param);
	}
}
