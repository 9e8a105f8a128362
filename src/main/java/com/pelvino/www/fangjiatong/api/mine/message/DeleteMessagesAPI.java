/*
 * Serializes a JSON array to text and sends it as the param query value in a GET to
 * MessageService/deleteMessages, returning the parsed reply as an Observable of
 * DeleteMessagesModel.
 */
package com.pelvino.www.fangjiatong.api.mine.message;

import android.content.Context;

import com.pelvino.www.fangjiatong.constant.AppInterfaceAddress;
import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.mine.message.DeleteMessagesModel;

import org.json.JSONArray;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class DeleteMessagesAPI {

    public static Observable<DeleteMessagesModel> requestDeleteMessages(Context mContext,JSONArray param){
        return RestHelper.getBaseRetrofit(mContext)
                .create(DeleteMessagesService.class)
                .setParams(param.toString());
    }


    public interface  DeleteMessagesService {

        @GET(AppInterfaceAddress.DELETE_MESSAGES)
        Observable<DeleteMessagesModel> setParams(@Query("param") String param);
    }
}
