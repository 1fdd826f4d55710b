/*
 * Encrypts a string with AES/ECB/PKCS5Padding and returns the ciphertext as an uppercase hex
 * string; decode turns the hex back into bytes and decrypts them. Neither method stores a key.
 * Each one builds a 128-bit key from a SHA1PRNG generator seeded with the password bytes, and
 * decode repeats exactly the same steps so that it rebuilds the key encode used.
 */
package com.cyvenix.car.utils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AES {

    public String encode(String data, String pwd) {
        byte[] encryptResult = null;
        try {
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
            secureRandom.setSeed(pwd.getBytes());
            kgen.init(128, secureRandom);
            SecretKey secretKey = kgen.generateKey();
            byte[] enCodeFormat = secretKey.getEncoded();
            SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // The text is encoded with the platform default charset, and decode rebuilds the
            // string with that same default.
            byte[] byteContent = data.getBytes();
            encryptResult = cipher.doFinal(byteContent);
        } catch (Exception e) {
            // Any failure returns null without printing a stack trace, unlike decode.
            return null;
        }


        return parseByte2HexStr(encryptResult);
    }


    public String decode(String data, String pwd) {
        byte[] byteContent = null;
        byte[] decryptResult = null;

        // This parse runs outside the try, so a non-hex character throws NumberFormatException to
        // the caller instead of returning null.
        byteContent = parseHexStr2Byte(data);
        try {
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
            secureRandom.setSeed(pwd.getBytes());
            kgen.init(128, secureRandom);

            SecretKey secretKey = kgen.generateKey();
            byte[] enCodeFormat = secretKey.getEncoded();

            SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");

            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

            cipher.init(Cipher.DECRYPT_MODE, key);
            decryptResult = cipher.doFinal(byteContent);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


        return new String(decryptResult);
    }


    /**
     * Each byte becomes two uppercase hex digits. The 0xFF mask stops sign extension, so -1 gives
     * "FF", and a single digit gets a leading zero, so 10 gives "0A".
     */
    private String parseByte2HexStr(byte buf[]) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }


    /**
     * An empty string returns null. An odd-length string loses its last digit, because the loop
     * runs length / 2 times. For example, "0A" gives high 0 and low 10, so the byte is 10.
     */
    private byte[] parseHexStr2Byte(String hexStr) {
        if (hexStr.length() < 1)
            return null;
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < hexStr.length() / 2; i++) {
            int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2),
                    16);
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }
}
