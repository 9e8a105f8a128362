package com.pelvino.www.fangjiatong.api.home.system;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.system.MakeShopPriceModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class MakeShopPriceAPI  {
	/**
	 * Like the exact-price request, param is sent as serialized, with the backslashes that escape
	 * quotes inside string values.
	 */
	public static Observable<MakeShopPriceModel> requestMakeShopPrice(Context context, String param) {
		return RestHelper
				.getBaseRetrofit(context).create(MakeShopPriceService.class)
                .setParams(param);

	}

	public interface MakeShopPriceService {
		@GET("SystemInquiryService/makeShopPrice")
        Observable<MakeShopPriceModel> setParams(@Query("priceParam") String priceParam);
	}
}
