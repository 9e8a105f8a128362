/*
 * Integer request codes for camera, album and crop results; the crop code evaluates to 3.
 */
package com.dmcbig.mediapicker;

public class  Skip {

    /**
     * 拍照
     */
    public static final int CODE_TAKE_CAMERA = 152;
    /**
     * 相册
     */
    public static final int CODE_TAKE_ALBUM = 153;
    /**
     * 裁剪图片
     */
    public static final int CODE_PHOTO_CROP = 155 - 152;
}
