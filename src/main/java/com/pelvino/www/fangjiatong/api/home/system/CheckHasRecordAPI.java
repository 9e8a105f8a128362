/*
 * Checks whether a record exists by serializing a JSONObject of conditions into the param query of
 * checkHasRecord, and returns the answer as an Observable of CheckHasRecordModel.
 */
package com.pelvino.www.fangjiatong.api.home.system;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.system.CheckHasRecordModel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 判断记录是否存在
 */
public class CheckHasRecordAPI {


    public interface CheckHasRecordService {
        @GET("SystemInquiryService/checkHasRecord")
        Observable<CheckHasRecordModel> setParams(@Query("param") String param);

    }

    /**
     * 判断记录是否存在
     */
    public static Observable<CheckHasRecordModel> requestCheckHasRecord(Context context, JSONObject param) {
        // toString() is called on the caller's object at call time, so keys added to it later are
        // not included in this request. A null param throws at once.
        return RestHelper.getBaseRetrofit(context)
                .create(CheckHasRecordService.class)
                .setParams(param.toString());
    }


}
