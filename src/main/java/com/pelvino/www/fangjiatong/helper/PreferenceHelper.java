/*
 * Stores and reads strings in private SharedPreferences files, where name picks the file and key
 * the entry; saveData writes through commit(), which writes synchronously.
 */
package com.pelvino.www.fangjiatong.helper;

import android.content.Context;

/**
 * 按分组（SharedPreferences 文件名）保存字符串
 */
public class PreferenceHelper {

    public static void saveData(Context context, String name, String key, String value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    //未保存时返回 ""
    public static String getData(Context context, String name, String key) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
    }
}
