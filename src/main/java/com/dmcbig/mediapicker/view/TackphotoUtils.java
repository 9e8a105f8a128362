/*
 * Starts the system camera to save a photo into a given file, and asks the media scanner to index
 * a file afterwards. The caller keeps the returned File and handles the camera's answer under
 * Skip.CODE_TAKE_CAMERA.
 */
package com.dmcbig.mediapicker.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.dmcbig.mediapicker.Skip;

import java.io.File;

public class TackphotoUtils {

    /**
     * 打开系统相机拍照，照片存到path，结果在onActivityResult中按Skip.CODE_TAKE_CAMERA处理
     */
    public static File takePhoto(Activity activity, String path) {
        File file = new File(path);
        // Creates any missing parent folders so the camera app has somewhere to write the file.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".share", file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, Skip.CODE_TAKE_CAMERA);
        return file;
    }

    /**
     * 通知媒体库扫描新拍的照片
     */
    public static void notifyUpdateGallary(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
