/*
 * Fetches the opened cities with a GET to SystemInquiryService/getAllCities that takes no
 * parameters, and returns the result as an Observable of GetAllCitiesModel.
 */
package com.pelvino.www.fangjiatong.api;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.GetAllCitiesModel;

import retrofit2.http.GET;

import rx.Observable;

/**
 * 获取开通城市API
 */
public class GetAllCitiesAPI {


    public interface GetAllCitiesService {
        @GET("SystemInquiryService/getAllCities")
        Observable<GetAllCitiesModel> setParams();
    }


    /**
     * Creates a new service proxy on each call; nothing is cached here.
     */
    public static Observable<GetAllCitiesModel> getAllCities(Context context) {
        return RestHelper.getBaseRetrofit(context)
                .create(GetAllCitiesService.class)
                .setParams();
    }


}
