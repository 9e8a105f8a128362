/*
 * Wraps four data-dictionary GET endpoints of SystemInquiryService in static methods that take a
 * Context and return an Observable of DateDictModel. Each method builds a fresh DataDictService
 * proxy from RestHelper.getBaseRetrofit(context) and calls one method on it. The three setParams
 * overloads differ only in how many Strings they take, so the argument count alone picks the
 * endpoint. No state is kept between calls.
 */
package com.pelvino.www.fangjiatong.api;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.DateDictModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 数据字典接口
 */
public class DateDictAPI {
    /**
     * 获取数据字典下拉框信息接口
     */
    public static Observable<DateDictModel> dictComboxInfo(Context context, String dictTypeCode) {
        return RestHelper.getBaseRetrofit(context)
                .create(DataDictService.class)
                .setParams(dictTypeCode);
    }

    /**
     * Each method maps to its own path and query keys, so renaming or reordering parameters
     * changes which URL a caller hits.
     */
    public interface DataDictService {
        @GET("SystemInquiryService/getShopAtFloor")
        Observable<DateDictModel> setParam(@Query("dictname") String dictname);

        @GET("SystemInquiryService/dictComboxInfo")
        Observable<DateDictModel> setParams(@Query("dictTypeCode") String dictTypeCode);

        /**
         * Two Strings select this overload, so setParams("A", "B") sends
         * dictTypeCode=A&parentValue=B to dictComboxSubInfo.
         */
        @GET("SystemInquiryService/dictComboxSubInfo")
        Observable<DateDictModel> setParams(@Query("dictTypeCode") String dictTypeCode, @Query("parentValue") String parentValue);

        /**
         * Three Strings select this overload, used by getShopType. Retrofit leaves a null
         * argument's key out of the query.
         */
        @GET("SystemInquiryService/getShopType")
        Observable<DateDictModel> setParams(@Query("propertyType") String propertyType, @Query("regCode") String regCode, @Query("estateCode") String estateCode);
    }

    /**
     * 获取数据字典下拉框子信息接口
     */
    public static Observable<DateDictModel> dictComboxSubInfo(Context context, String dictTypeCode, String parentValue) {
        return RestHelper.getBaseRetrofit(context)
                .create(DataDictService.class)
                .setParams(dictTypeCode, parentValue);
    }

    /**
     * 获取物业形态
     */

    public static Observable<DateDictModel> getShopType(Context context, String propertyType, String regCode, String estateCode) {
        return RestHelper.getBaseRetrofit(context)
                .create(DataDictService.class)
                .setParams(propertyType, regCode, estateCode);
    }

    /**
     * 获取楼层
     */
    public static Observable<DateDictModel> getShopAtFloor(Context context, String dictname) {
        // Calls the singular setParam, whose query key is dictname, not dictTypeCode.
        return RestHelper.getBaseRetrofit(context)
                .create(DataDictService.class)
                .setParam(dictname);
    }
}
