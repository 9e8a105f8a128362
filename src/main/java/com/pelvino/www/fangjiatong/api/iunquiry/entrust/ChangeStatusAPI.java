/*
 * Calls the EntrustInquiryService/changeStatus endpoint with a JSON parameter object and hands
 * back the reply as an Observable of ChangeStatusModel.
 */
package com.pelvino.www.fangjiatong.api.iunquiry.entrust;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.iunquiry.entrust.ChangeStatusModel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 *
 * 恢复暂停委托
 */

public class ChangeStatusAPI {
    /**
     * A null jsonObject throws NullPointerException at toString before any request is built;
     * otherwise a fresh Retrofit proxy of the nested interface is created on each call.
     */
    public static Observable<ChangeStatusModel> requestChangeStatus(Context context, JSONObject jsonObject) {
        return RestHelper.getBaseRetrofit(context).create(ChangeStatusService.class)
                .setParams(jsonObject.toString());
    }

    public interface ChangeStatusService {

        @GET("EntrustInquiryService/changeStatus")
        Observable<ChangeStatusModel> setParams(@Query("param") String jsonObject);
    }

}
