package com.pelvino.www.fangjiatong.api.home.system;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.system.MakeExactPriceModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class MakeExactPriceAPI  {
	/**
	 * Every backslash is removed before sending, so an escaped value such as {"a":"1\/2"} goes out
	 * as {"a":"1/2"}. A null param throws here.
	 */
	public static Observable<MakeExactPriceModel> requestMakeExactPrice(Context context, String param) {
		Observable<MakeExactPriceModel> MakeExactPriceModelObservable = RestHelper
				.getBaseRetrofit(context).create(MakeExactPriceService.class)
                .setParams(param.replaceAll("\\\\",""));
		return MakeExactPriceModelObservable;

	}

	public interface MakeExactPriceService {
		@GET("SystemInquiryService/makeExactPrice")
        Observable<MakeExactPriceModel> setParams(@Query("priceParam") String priceParam);
	}
}
