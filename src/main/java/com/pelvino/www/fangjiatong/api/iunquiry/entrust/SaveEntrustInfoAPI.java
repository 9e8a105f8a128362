/*
 * Calls EntrustInquiryService/saveEntrustInfo with parameters given as an already serialized JSON
 * string and returns an Observable of SaveEntrustInfoModel.
 */
package com.pelvino.www.fangjiatong.api.iunquiry.entrust;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.iunquiry.entrust.SaveEntrustInfoModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 *
 * 保存修改委托
 */

public class SaveEntrustInfoAPI {
    /**
     * The caller must pass JSON text itself; the string is sent unchanged as the param query
     * value, and a null string makes Retrofit omit the parameter.
     */
    public static Observable<SaveEntrustInfoModel> requestSaveEntrustInfo(Context context, String jsonObject) {

        return RestHelper.getBaseRetrofit(context).create(SaveEntrustInfoService.class)
                .setParams(jsonObject);
    }

    public interface SaveEntrustInfoService {

        @GET("EntrustInquiryService/saveEntrustInfo")
        Observable<SaveEntrustInfoModel> setParams(@Query("param") String jsonObject);
    }

}
