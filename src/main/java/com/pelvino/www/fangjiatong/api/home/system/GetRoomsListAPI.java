/*
 * Lists the rooms of one building for automatic valuation, using a property type and a building
 * code sent as two plain query values, and returns them as an Observable of GetRoomsListModel.
 */
package com.pelvino.www.fangjiatong.api.home.system;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.system.GetRoomsListModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 自动估价房间信息列表
 */
public class GetRoomsListAPI {


    public interface GetRoomsListService {
        /**
         * The arguments bind in order to propertyType and blCode; swapping them at the call site
         * would silently send the wrong keys.
         */
        @GET("SystemInquiryService/getRoomsList")
        Observable<GetRoomsListModel> setParams(@Query("propertyType") String propertyType, @Query("blCode") String blCode);

    }

    /**
     * 获取房间信息列表
     */
    public static Observable<GetRoomsListModel> requestGetRoomsList(Context context, String propertyType, String blCode) {
        // Retrofit leaves a null propertyType or blCode out of the query instead of sending an
        // empty value.
        return RestHelper.getBaseRetrofit(context)
                .create(GetRoomsListService.class)
                .setParams(propertyType, blCode);
    }


}
