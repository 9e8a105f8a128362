/*
 * Pages through the buildings of an estate, with whether the user has already inquired, via four
 * plain query values, and returns one page as an Observable of GetBlockListByPageModel.
 */
package com.pelvino.www.fangjiatong.api.home.system;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.system.GetBlockListByPageModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 自动估价楼栋列表及用户是否已询价过
 */
public class GetBlockListByPageAPI {


    public interface GetBlockListByPageService {
        /**
         * The Java arguments bind to the keys in order: city, propertyType, estateCode, then
         * pageNumber. A call with "2" as pageNumber sends pageNumber=2.
         */
        @GET("SystemInquiryService/getBlockListByPage")
        Observable<GetBlockListByPageModel> setParams(@Query("city") String city, @Query("propertyType") String propertyType, @Query("estateCode") String estateCode, @Query("pageNumber") String pageNumber);

    }


    /**
     * pageNumber is a String, so no numeric check happens here. Retrofit drops the key of any null
     * argument from the URL.
     */
    public static Observable<GetBlockListByPageModel> requestGetBlockListByPage(Context context, String city, String propertyType, String estateCode, String pageNumber) {
        return RestHelper.getBaseRetrofit(context)
                .create(GetBlockListByPageService.class)
                .setParams(city, propertyType, estateCode, pageNumber);
    }

}
