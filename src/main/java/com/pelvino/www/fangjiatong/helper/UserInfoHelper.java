/*
 * Keeps the login name, user ID, password and an address JSON string in the "user_info" preference
 * store. Each value goes through EncryptHelper.encrypt with KEY_AES when saved and through
 * EncryptHelper.decrypt when read. Each getter returns "" when the stored value is blank and also
 * when decryption throws. Each saver prints and drops any exception, so callers cannot tell a
 * missing value from an unreadable one.
 */
package com.pelvino.www.fangjiatong.helper;

import android.content.Context;

import org.apache.commons.lang3.StringUtils;

/**
 * 用户信息数据
 */
public class UserInfoHelper {
    /**
     * All save/get pairs below share this store name, and each key constant must be the same in
     * its saver and its getter.
     */
    private static final String USER_INFO = "user_info";
    private static final String USER_INFO_LOGIN_NAME = "user_info_login_name";
    private static final String USER_INFO_USER_ID = "user_info_user_id";
    private static final String USER_INFO_USER_PASSWORD="user_info_user_password";


    private static final String USER_INFO_ASSRESS_JSON = "user_info_assress_json";

    /**
     * Every field is encrypted and decrypted with this same value, so saving and reading must
     * agree on it.
     */
    private static final String KEY_AES = "YOUR_AES_KEY_HERE";

    public static void saveAddressJson(Context context, String AddressJson) {
        try {
            // When encrypt throws, saveData is never reached, so any value stored earlier stays in
            // place.
            PreferenceHelper.saveData(context, USER_INFO, USER_INFO_ASSRESS_JSON, EncryptHelper.encrypt(KEY_AES, AddressJson));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getAddressJson(Context context) {
        // The stored text is read twice: once for the blank check and once more for decryption.
        if (StringUtils.isBlank(PreferenceHelper.getData(context, USER_INFO, USER_INFO_ASSRESS_JSON))) {
            return "";
        }
        try {
            return EncryptHelper.decrypt(KEY_AES, PreferenceHelper.getData(context, USER_INFO, USER_INFO_ASSRESS_JSON));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public static void saveUserLoginName(Context context, String loginName) {
        try {
            PreferenceHelper.saveData(context, USER_INFO, USER_INFO_LOGIN_NAME, EncryptHelper.encrypt(KEY_AES, loginName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String getUserLoginName(Context context) {
        if (StringUtils.isBlank(PreferenceHelper.getData(context, USER_INFO, USER_INFO_LOGIN_NAME))) {
            return "";
        }
        try {
            return EncryptHelper.decrypt(KEY_AES, PreferenceHelper.getData(context, USER_INFO, USER_INFO_LOGIN_NAME));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public static void saveUserId(Context context,String useId){
        try {
            PreferenceHelper.saveData(context,USER_INFO,USER_INFO_USER_ID,EncryptHelper.encrypt(KEY_AES,useId));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static String getUserId(Context context){
        if (StringUtils.isBlank(PreferenceHelper.getData(context,USER_INFO,USER_INFO_USER_ID))){
            return  "";
        }
        try {
            return EncryptHelper.decrypt(KEY_AES,PreferenceHelper.getData(context,USER_INFO,USER_INFO_USER_ID));
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }


    /**
     * The password takes the same path; a failed encryption leaves the earlier stored password
     * unchanged.
     */
    public static void saveUserPassword(Context context,String password){
        try {
            PreferenceHelper.saveData(context,USER_INFO,USER_INFO_USER_PASSWORD,EncryptHelper.encrypt(KEY_AES,password));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static String getUserPassword(Context context){
        if (StringUtils.isBlank(PreferenceHelper.getData(context,USER_INFO,USER_INFO_USER_PASSWORD))){
            return  "";
        }
        try {
            return EncryptHelper.decrypt(KEY_AES,PreferenceHelper.getData(context,USER_INFO,USER_INFO_USER_PASSWORD));
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
}
