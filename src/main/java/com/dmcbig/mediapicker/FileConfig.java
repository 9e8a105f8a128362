/*
 * Builds absolute path strings under the external storage root: fixed subdirectories for images,
 * video, cache and backup, plus a timestamped JPEG name for a new camera photo. Only strings are
 * produced; no directory is created here.
 */
package com.dmcbig.mediapicker;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileConfig {
    /**
     * 根目录
     */
    public static final String DIR_APP = Environment.getExternalStorageDirectory() + "";
    /**
     * 图片根目录
     */
    public static final String DIR_IMAGE = DIR_APP + "/image";
    /**
     * 视频根目录
     */
    public static final String DIR_VIDEO = DIR_APP + "/video";
    /**
     * 缓存根目录
     */
    public static final String DIR_CACHE = DIR_APP + "/cache";
    /**
     * 备份根目录
     */
    public static final String DIR_BACKUP = DIR_APP + "/backup";

    /**
     * 获取拍照存放图片路径
     */
    public static String getImagePath() {
        String imageName = "";

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // Names have one-second resolution, so two calls within the same second return the same
        // path.
        imageName = DIR_IMAGE + File.separator + "IMG_" +
                dateFormat.format(new Date()) + ".jpg";

        return imageName;
    }

}
