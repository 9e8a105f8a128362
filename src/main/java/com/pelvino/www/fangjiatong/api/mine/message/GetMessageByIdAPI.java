/*
 * Sends the caller's string unchanged as the param query value in a GET to
 * MessageService/getMessageById and returns the reply, parsed into GetMessageByIdModel, as an
 * Observable that nothing here subscribes to.
 */
package com.pelvino.www.fangjiatong.api.mine.message;

import android.content.Context;

import com.pelvino.www.fangjiatong.constant.AppInterfaceAddress;
import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.mine.message.GetMessageByIdModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class GetMessageByIdAPI {

    public static Observable<GetMessageByIdModel> requestGetMessageById(Context mContext,String param){
        return RestHelper.getBaseRetrofit(mContext)
                .create(GetMessageByIdService.class)
                .setParams(param);
    }


    public interface  GetMessageByIdService {

        @GET(AppInterfaceAddress.GETMESSAGE_BYID)
        Observable<GetMessageByIdModel> setParams(@Query("param") String param);
    }
}
