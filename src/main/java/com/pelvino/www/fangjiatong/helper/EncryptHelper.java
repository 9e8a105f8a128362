/*
 * Both directions build a cipher the same way. The key string's UTF-8 bytes are hashed with MD5
 * into 16 bytes, which serve as an AES-128 key in ECB mode with PKCS5 padding. encrypt emits
 * unwrapped Base64 of the ciphertext, and decrypt expects that same format.
 */
package com.pelvino.www.fangjiatong.helper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密，密钥取 key 的 MD5（128 位），密文用 Base64 表示
 */
public class EncryptHelper {

    public static String encrypt(String key, String data) throws Exception {
        return Base64.encodeToString(getCipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String key, String data) throws Exception {
        return new String(getCipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static Cipher getCipher(int mode, String key) throws Exception {
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        return cipher;
    }
}
