/*
 * Gets the floor plans of a property by serializing the JSONObject conditions into the param query
 * of getHouseType, and returns them as an Observable of GetHouseTypeModel.
 */
package com.pelvino.www.fangjiatong.api.home.system;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.system.GetHouseTypeModel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 获取房产户型
 */
public class GetHouseTypeAPI {


    public interface GetHouseTypeService {
        @GET("SystemInquiryService/getHouseType")
        Observable<GetHouseTypeModel> setParams(@Query("param") String param);

    }

    /**
     * 获取房产户型
     */
    public static Observable<GetHouseTypeModel> requestGetHouseType(Context context, JSONObject param) {
        // The caller's keys are passed through untouched as one compact JSON String. A null param
        // throws NullPointerException.
        return RestHelper.getBaseRetrofit(context)
                .create(GetHouseTypeService.class)
                .setParams(param.toString());
    }
}
