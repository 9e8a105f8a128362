/*
 * Requests the carousel images of an automatic inquiry result by property number from
 * getConsultPics, sending the JSONObject as serialized text in param, and returns them as an
 * Observable of GetConsultPicsModel.
 */
package com.pelvino.www.fangjiatong.api.home.system;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.system.GetConsultPicsModel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class GetConsultPicsAPI {


    public interface GetConsultPicsService {
        @GET("SystemInquiryService/getConsultPics")
        Observable<GetConsultPicsModel> setParams(@Query("param") String param);

    }

    /**
     * 根据房产号获取自动询价结果(获取轮播图)
     */
    public static Observable<GetConsultPicsModel> requestGetConsultPics(Context context, JSONObject param) {
        // param.toString() runs at call time, so the request carries the object's contents as they
        // are at that moment. A null param fails at once.
        return RestHelper.getBaseRetrofit(context)
                .create(GetConsultPicsService.class)
                .setParams(param.toString());
    }


}
