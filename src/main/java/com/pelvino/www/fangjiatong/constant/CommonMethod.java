/*
 * Wraps one private SharedPreferences file. Objects are stored as Gson JSON strings under a key
 * and parsed back into a given class, plain strings are stored as they are, and the login user is
 * just an object under AppConstant.USERMODEL. Every write goes through commit, which writes
 * synchronously before returning.
 */
package com.pelvino.www.fangjiatong.constant;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelvino.www.fangjiatong.BuildConfig;
import com.pelvino.www.fangjiatong.model.mine.LoginModel;

/**
 * 公共方法：用户对象、缓存对象（Gson JSON）和字符串都保存在 SharedPreferences 中。
 */
public class CommonMethod {

    private static final String PREFERENCES_NAME = "fangjiatong";

    private static SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE makes the file readable only by this app.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    //获取登录用户，未保存时返回 null
    public static LoginModel getUserModel(Context context) {
        return (LoginModel) getObject(context, LoginModel.class, AppConstant.USERMODEL);
    }

    //保存登录用户，传 null 即清除
    public static void saveUserModel(Context context, LoginModel model) {
        saveObject(context, model, AppConstant.USERMODEL);
    }

    //读取以 JSON 保存的对象，按 cls 解析；不存在时返回 null
    public static Object getObject(Context context, Class<?> cls, String key) {
        String json = getPreferences(context).getString(key, null);
        // The cast in getUserModel holds because the same class is passed as cls here.
        return json == null ? null : new Gson().fromJson(json, cls);
    }

    //以 JSON 保存对象，传 null 即清除
    public static void saveObject(Context context, Object object, String key) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (object == null) {
            editor.remove(key);
        } else {
            editor.putString(key, new Gson().toJson(object));
        }
        editor.commit();
    }

    public static String getData(String key, String defValue, Context context) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void saveData(String key, String value, Context context) {
        getPreferences(context).edit().putString(key, value).commit();
    }

    //获取版本名称
    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            // Reads the installed package's version name; if the lookup throws or yields null, the
            // build-time BuildConfig value is returned instead.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName != null ? versionName : BuildConfig.VERSION_NAME;
    }
}
