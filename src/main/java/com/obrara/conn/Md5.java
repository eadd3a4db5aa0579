/*
 * Hashes a string's bytes in the platform default charset with MD5 and returns 32 uppercase hex
 * digits; any exception, including one from a null input, is caught and null is returned.
 */
package com.obrara.conn;

import java.security.MessageDigest;

/**
 * md5加密算法，不可逆
 */

public class Md5 {

    public static final String encode(String src) {
        char[] HEX = {'0', '1', '2', '3', '4',
                '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        String s = null;

        try {
            byte[] strTemp = src.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);

            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Masking after the shift strips sign extension, so byte 0xFC yields 'F' then 'C'.
                str[k++] = HEX[byte0 >>> 4 & 0xf];
                str[k++] = HEX[byte0 & 0xf];
            }

            s = new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }

}
