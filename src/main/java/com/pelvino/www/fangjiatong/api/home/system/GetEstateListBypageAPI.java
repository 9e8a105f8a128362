/*
 * Pages through estates or residential areas, with whether the user has already inquired, using
 * city, property type, search text and page number as plain queries, and returns one page as an
 * Observable of GetEstateListBypageModel.
 */
package com.pelvino.www.fangjiatong.api.home.system;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.system.GetEstateListBypageModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 自动估价楼盘或小区列表及用户是否已询价过
 */
public class GetEstateListBypageAPI {


    public interface GetEstateListBypageService {
        /**
         * The keys bind in argument order, and searchName takes the place of the estateCode used
         * by the building list. Retrofit URL-encodes each value, so a search text containing
         * spaces or Chinese characters is escaped.
         */
        @GET("SystemInquiryService/getEstateListBypage")
        Observable<GetEstateListBypageModel> setParams(@Query("city") String city, @Query("propertyType") String propertyType, @Query("searchName") String searchName, @Query("pageNumber") String pageNumber);

    }


    /**
     * All four arguments are Strings, and any that is null is left out of the query.
     */
    public static Observable<GetEstateListBypageModel> requestGetEstateListBypage(Context context, String city, String propertyType, String searchName, String pageNumber) {
        return RestHelper.getBaseRetrofit(context)
                .create(GetEstateListBypageService.class)
                .setParams(city, propertyType, searchName, pageNumber);
    }

}
