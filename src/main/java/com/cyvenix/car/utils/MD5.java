/*
 * Hashes a string with MD5 over its UTF-8 bytes and writes the 16-byte digest as 32 uppercase hex
 * characters; it returns null when hashing fails.
 */
package com.cyvenix.car.utils;

import java.security.MessageDigest;

/**
 * MD5加密
 */
public class MD5 {
    /**
     * A null input throws inside the try and is caught, so the method returns null instead of
     * throwing.
     */
    public static String encode(String data) {
        byte[] secretByte = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data.getBytes("UTF-8"));
            secretByte = messageDigest.digest();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (secretByte == null) {
            return null;
        }

        return parseByte2HexStr(secretByte);
    }


    private static String parseByte2HexStr(byte[] bytes) {
        StringBuffer result = new StringBuffer();
        
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns a negative byte such as -1 into 255, which gives "ff". A byte of 10
            // gives "a", which is padded to "0a" and uppercased to "0A".
            int next = bytes[i] & 0xFF;
            String hex = Integer.toHexString(next);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }

            result.append(hex.toUpperCase());
        }
        
        return result.toString();
    }
}
