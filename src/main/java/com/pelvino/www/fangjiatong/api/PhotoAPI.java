/*
 * Uploads files as a multipart POST to fileUpload. It uses RestHelper.getPhotoRetrofit rather than
 * the getBaseRetrofit that the dictionary and inquiry calls use.
 */
package com.pelvino.www.fangjiatong.api;

import android.content.Context;

import com.pelvino.www.fangjiatong.helper.RestHelper;
import com.pelvino.www.fangjiatong.model.PhotoModel;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * 上传图片接口
 */
public class PhotoAPI {

    /**
     * 上传图片
     */

    public interface PhotoService {
        @Multipart
        @POST("fileUpload")
        Observable<PhotoModel> setParams(@PartMap Map<String, RequestBody> params);
    }


    public static Observable<PhotoModel> uploadifyFile(Context context, Map<String, RequestBody> maps) {
        return RestHelper.getPhotoRetrofit(context)
                .create(PhotoService.class)
                .setParams(maps);
    }


}
