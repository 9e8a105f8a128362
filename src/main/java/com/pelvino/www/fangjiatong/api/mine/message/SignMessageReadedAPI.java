/*
 * Serializes a JSON array to text and sends it as the param query value in a GET to
 * MessageService/signMessageReaded, returning the reply as an Observable of
 * SignMessageReadedModel.
 */
package com.pelvino.www.fangjiatong.api.mine.message;

import android.content.Context;

import com.pelvino.www.fangjiatong.constant.AppInterfaceAddress;
import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.mine.message.SignMessageReadedModel;

import org.json.JSONArray;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class SignMessageReadedAPI {

    public static Observable<SignMessageReadedModel> requestSignMessageReaded(Context mContext,JSONArray param){
        return RestHelper.getBaseRetrofit(mContext)
                .create(SignMessageReadedService.class)
                .setParams(param.toString());
    }


    public interface  SignMessageReadedService {

        @GET(AppInterfaceAddress.SIGN_MESSAGEREADED)
        Observable<SignMessageReadedModel> setParams(@Query("param") String param);
    }
}
