/*
 * Static helpers that return the raw MD5 digest bytes of a byte array and encode bytes as Base64
 * on a single line.
 */
package com.pelvino.www.fangjiatong.safe;

import java.security.MessageDigest;
import android.util.Base64;

/**
 * 密码编码：MD5 摘要与 Base64（不换行）
 */
public class Coder {

    public static byte[] encryptMD5(byte[] data) throws Exception {
        return MessageDigest.getInstance("MD5").digest(data);
    }

    public static String encryptBASE64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
