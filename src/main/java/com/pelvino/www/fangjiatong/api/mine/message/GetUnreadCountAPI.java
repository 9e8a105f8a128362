/*
 * Sends a GET to MessageService/getUnreadCount whose only query value, param, is the caller's
 * string as given, and returns the reply as an Observable of GetUnreadCountModel.
 */
package com.pelvino.www.fangjiatong.api.mine.message;

import android.content.Context;

import com.pelvino.www.fangjiatong.constant.AppInterfaceAddress;
import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.mine.message.GetUnreadCountModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class GetUnreadCountAPI {

    public static Observable<GetUnreadCountModel> requestGetUnreadMessageCount(Context mContext,String param){
        return RestHelper.getBaseRetrofit(mContext)
                .create(GetUnreadMessageCountService.class)
                .setParams(param);
    }


    public interface GetUnreadMessageCountService{

        @GET(AppInterfaceAddress.GET_UNREAD_COUNT)
        Observable<GetUnreadCountModel> setParams(@Query("param") String param);
    }
}
