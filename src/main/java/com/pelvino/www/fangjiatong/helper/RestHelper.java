/*
 * Builds Retrofit clients with a lenient Gson converter and the RxJava call adapter, one for the
 * API base URL and one for the image-upload URL, and caches one client per distinct URL string.
 * The URL comes from a system property on every call, so after the property changes, the next call
 * fetches or builds a client for the new URL.
 */
package com.pelvino.www.fangjiatong.helper;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.pelvino.www.fangjiatong.constant.AppInterfaceAddress;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 实例（RxJava 1 + Gson），每个基础地址只创建一次。
 * 地址可由系统属性 fangjiatong.baseUrl / fangjiatong.imageUrl 覆盖。
 */
public class RestHelper {

    /**
     * Keyed by the exact base URL string and never cleared, so each distinct URL ever used keeps
     * its client.
     */
    private static final Map<String, Retrofit> RETROFITS = new HashMap<>();

    //接口地址
    public static Retrofit getBaseRetrofit(Context context) {
        return getRetrofit(System.getProperty("fangjiatong.baseUrl", AppInterfaceAddress.BASE_URL));
    }

    //图片上传地址
    public static Retrofit getPhotoRetrofit(Context context) {
        return getRetrofit(System.getProperty("fangjiatong.imageUrl", AppInterfaceAddress.BASE_IMAGE_URL));
    }

    /**
     * Synchronized so that two threads asking for the same new URL cannot both build and store a
     * client.
     */
    private static synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = RETROFITS.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            RETROFITS.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
