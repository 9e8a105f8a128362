/*
 * Two static helpers: a storage permission check that asks for the permissions when needed, and
 * today's date as text.
 */
package com.pelvino.www.fangjiatong.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 权限与日期工具
 */
public class AppSafeHelper {

    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    //已授予存储读写权限时返回 true，否则申请权限并返回 false
    public static boolean isGrantExternalRW(Activity activity) {
        for (String permission : PERMISSIONS_STORAGE) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // One missing permission is enough to request both together under request code 1;
                // the answer arrives later in the activity's onRequestPermissionsResult with that
                // code.
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                return false;
            }
        }
        return true;
    }

    //当前日期 yyyy-MM-dd
    public static String getDangQianSTime() {
        // Locale.CHINA keeps the formatting independent of the device locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
