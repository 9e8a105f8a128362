/*
 * Asks SystemInquiryService/checkChatId whether a chat room exists, passing the chat id as a plain
 * query value, and returns the answer as an Observable of CheckChatIdModel.
 */
package com.pelvino.www.fangjiatong.api.home.system;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.home.system.CheckChatIdModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 判断聊天室是否存在
 */
public class CheckChatIdAPI {


    public interface CheckChatIdService {
        @GET("SystemInquiryService/checkChatId")
        Observable<CheckChatIdModel> setParams(@Query("chatId") String chatId);

    }

    /**
     * 判断聊天室是否存在
     */
    public static Observable<CheckChatIdModel> requestCheckChatId(Context context, String chatId) {
        // chatId is sent as-is, not as JSON. If it is null, Retrofit leaves the chatId key out of
        // the request entirely.
        return RestHelper.getBaseRetrofit(context)
                .create(CheckChatIdService.class)
                .setParams(chatId);
    }


}
