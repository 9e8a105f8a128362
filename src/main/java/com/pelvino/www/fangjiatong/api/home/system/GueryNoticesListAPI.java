/*
 * Requests the list of notices. The static method turns a JSONObject into a query value, and a
 * Retrofit proxy of the nested interface sends the GET.
 */
package com.pelvino.www.fangjiatong.api.home.system;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.system.GueryNoticesListModel;

import java.util.List;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class GueryNoticesListAPI {
	public static Observable<List<GueryNoticesListModel>> requestgueryNoticesList(Context context, JSONObject param) {
		return RestHelper
				.getBaseRetrofit(context).create(GueryNoticesListService.class)
                .setParams(param.toString());

	}

	public interface GueryNoticesListService {
		/**
		 * The response body has to be a JSON array, since it is converted into a List of notice
		 * models. The path is relative and is resolved against the base URL of the Retrofit
		 * instance.
		 */
		@GET("MessageService/queryNoticesList")
        Observable<List<GueryNoticesListModel>> setParams(@Query("param") String param);
	}
}
