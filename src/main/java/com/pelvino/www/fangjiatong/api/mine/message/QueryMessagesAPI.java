/*
 * Issues a GET to MessageService/queryMessages with the caller's string as the param query value
 * and returns the reply as an Observable of QueryMessagesModel, leaving subscription to the
 * caller.
 */
package com.pelvino.www.fangjiatong.api.mine.message;

import android.content.Context;

import com.pelvino.www.fangjiatong.constant.AppInterfaceAddress;
import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.mine.message.QueryMessagesModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class QueryMessagesAPI {

    public static Observable<QueryMessagesModel> requestQueryMessages(Context mContext,String param){
        return RestHelper.getBaseRetrofit(mContext)
                .create(QueryMessagesService.class)
                .setParams(param);
    }


    public interface QueryMessagesService{

        /**
         * The path is relative, so Retrofit joins it to the base URL, and it URL-encodes the param
         * value into the query string.
         */
        @GET(AppInterfaceAddress.QUERY_MESSAGES)
        Observable<QueryMessagesModel> setParams(@Query("param") String param);
    }
}
