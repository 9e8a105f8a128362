/*
 * Calls MessageService/getOrgTree by serializing a JSON object into the param query value and
 * returns the reply as an Observable of GetOrgTreelodel.
 */
package com.pelvino.www.fangjiatong.api.mine.email;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.mine.email.GetOrgTreelodel;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 *
 * 查询收件人
 */

public class GetOrgTreeAPI {

    /**
     * The JSONObject is turned into text before the call, so a null argument fails here with
     * NullPointerException rather than inside Retrofit.
     */
    public static Observable<GetOrgTreelodel> requeGetOrgTree(Context context, JSONObject jsonObject) {
        return RestHelper.getBaseRetrofit(context).create(GetEmailAttachByIdService.class)
                .setParams(jsonObject.toString());
    }

    public interface GetEmailAttachByIdService {

        @GET("MessageService/getOrgTree")
        Observable<GetOrgTreelodel> setParams(@Query("param") String jsonObject);
    }

}
