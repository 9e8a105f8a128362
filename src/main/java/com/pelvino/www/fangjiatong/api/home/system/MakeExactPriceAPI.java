package com.pelvino.www.fangjiatong.api.home.system;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.system.MakeExactPriceModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class MakeExactPriceAPI  {
	/**
	 * param is the request's Gson JSON and is sent as it is, escapes included. A null param throws
	 * here.
	 */
	public static Observable<MakeExactPriceModel> requestMakeExactPrice(Context context, String param) {
		return RestHelper
				.getBaseRetrofit(context).create(MakeExactPriceService.class)
                .setParams(param);

	}

	public interface MakeExactPriceService {
		@GET("SystemInquiryService/makeExactPrice")
        Observable<MakeExactPriceModel> setParams(@Query("priceParam") String priceParam);
	}
}
