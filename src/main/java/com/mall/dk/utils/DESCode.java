package com.mall.dk.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Encodes the login payload. Cipher "DES/CBC/PKCS5Padding"; the key and the IV are both the
 * UTF-8 bytes of "dkmall18"; the plain text is UTF-8; the output is standard Base64 without line
 * breaks (Base64.NO_WRAP). The server decodes with the same cipher, key and IV.
 */
public class DESCode {
    private static final String KEY = "dkmall18";
    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(String data) throws Exception {
        byte[] key = KEY.getBytes(UTF_8);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                new IvParameterSpec(key));
        return Base64.encodeToString(cipher.doFinal(data.getBytes(UTF_8)), Base64.NO_WRAP);
    }
}
