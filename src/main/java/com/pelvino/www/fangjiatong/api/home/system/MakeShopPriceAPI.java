package com.pelvino.www.fangjiatong.api.home.system;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.system.MakeShopPriceModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class MakeShopPriceAPI  {
	/**
	 * Uses the same backslash stripping as the exact-price request. Every "\" is removed,
	 * including ones that escape quotes inside string values.
	 */
	public static Observable<MakeShopPriceModel> requestMakeShopPrice(Context context, String param) {
		Observable<MakeShopPriceModel> MakeShopPriceModelObservable = RestHelper
				.getBaseRetrofit(context).create(MakeShopPriceService.class)
                .setParams(param.replaceAll("\\\\",""));
		return MakeShopPriceModelObservable;

	}

	public interface MakeShopPriceService {
		@GET("SystemInquiryService/makeShopPrice")
        Observable<MakeShopPriceModel> setParams(@Query("priceParam") String priceParam);
	}
}
