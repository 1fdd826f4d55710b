/*
 * Provides AES encryption in ECB mode with PKCS5 padding, carrying ciphertext as Base64 text
 * without line breaks, plus a lowercase MD5 hex helper. encrypt and decrypt take the same key
 * string and undo each other. Both report any failure by logging it and returning null.
 */
package com.cyvenix.car.utils;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class MyAESUtils {
    private static final String KEY_ALGORITHM = "AES";
    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final String TAG = "MyAESUtils";
    private static final Charset CHARSET_UTF8 = StandardCharsets.UTF_8;

    public static String encrypt(String key, String content) {
        try {
            // The key's UTF-8 bytes are used directly as the AES key, so they must be 16, 24 or 32
            // bytes long. Any other length makes init throw, and the method returns null.
            SecretKey desKey = new SecretKeySpec(key.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
            Cipher des = Cipher.getInstance(CIPHER_ALGORITHM);
            des.init(Cipher.ENCRYPT_MODE, desKey);
            // Padding rounds up to whole 16-byte blocks: 5 bytes of content become 16 bytes of
            // ciphertext, which is 24 Base64 characters, and exactly 16 bytes become 32.
            byte[] encBase64 = des.doFinal(content.getBytes(CHARSET_UTF8));
            return base64Encode(encBase64);
        } catch (Exception e) {
            handleException("encrypt", e);
        }
        return null;
    }

    public static String decrypt(String key, String content) {
        try {
            // Decoding happens inside the try, so malformed Base64 or a padding error after
            // decryption is caught and yields null.
            byte[] srcBase64 = base64Decode(content);
            SecretKey desKey = new SecretKeySpec(key.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
            Cipher des = Cipher.getInstance(CIPHER_ALGORITHM);
            des.init(Cipher.DECRYPT_MODE, desKey);
            byte[] tmp = des.doFinal(srcBase64);
            return new String(tmp, CHARSET_UTF8);
        } catch (Exception e) {
            handleException("decrypt",e);
        }
        return null;
    }

    public static String base64Encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(String content) {
        return Base64.decode(content, Base64.NO_WRAP);
    }

    /**
     * Unlike MD5.encode, this hashes the bytes of the platform default charset and returns
     * lowercase hex. It gives "" rather than null for empty input or failure.
     */
    public static String md5(String str) {
        if (android.text.TextUtils.isEmpty(str))
            return "";
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(str.getBytes());
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result.append(temp);
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static void handleException(String methodName, Exception e) {
        e.printStackTrace();
        Log.e(TAG, methodName + "---->" + e);
    }

}
