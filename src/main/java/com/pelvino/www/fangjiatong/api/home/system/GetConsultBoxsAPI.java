/*
 * Gets the latest inquiry results and the average price for every property in a building from
 * getConsultBoxs, sending the conditions as serialized JSON in param, and returns them as an
 * Observable of GetConsultBoxsModel.
 */
package com.pelvino.www.fangjiatong.api.home.system;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.system.GetConsultBoxsModel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 根据条件获取该楼栋的所有询价结果（百度地图中展示该楼栋的所有房产最新询价信息，均价）
 */
public class GetConsultBoxsAPI {


    public interface GetConsultBoxsService {
        @GET("SystemInquiryService/getConsultBoxs")
        Observable<GetConsultBoxsModel> setParams(@Query("param") String param);

    }

    /**
     * 根据条件获取自动询价结果（百度地图中展示该楼栋的所有房产最新询价信息，均价）
     */
    public static Observable<GetConsultBoxsModel> requestGetConsultBoxs(Context context, JSONObject param) {
        // The conditions object is serialized once per call, and each call builds a new service
        // proxy. A null param throws NullPointerException.
        return RestHelper.getBaseRetrofit(context)
                .create(GetConsultBoxsService.class)
                .setParams(param.toString());
    }


}
