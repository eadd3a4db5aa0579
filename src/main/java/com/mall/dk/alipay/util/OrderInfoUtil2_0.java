package com.mall.dk.alipay.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the order string that the Alipay SDK's payV2 takes (API alipay.trade.app.pay, version
 * 1.0): the order parameters, URL-encoded, then "&sign=" and their RSA signature.
 */
public class OrderInfoUtil2_0 {

    private static final String CHARSET = "utf-8";

    /**
     * The order parameters: app_id, biz_content (the order as JSON), charset, method, sign_type
     * (RSA2 or RSA), timestamp ("yyyy-MM-dd HH:mm:ss") and version.
     */
    public static Map<String, String> buildOrderParamMap(String appId, String bizContent, String timestamp, boolean rsa2) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("app_id", appId);
        params.put("biz_content", bizContent);
        params.put("charset", CHARSET);
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        params.put("timestamp", timestamp);
        params.put("version", "1.0");
        return params;
    }

    /**
     * "key=value&key=value..." with every value URL-encoded.
     */
    public static String buildOrderParam(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    /**
     * "sign=" and the URL-encoded Base64 signature of the parameters: sorted by key, joined as
     * "key=value&..." without encoding, signed with SHA256withRSA (rsa2) or SHA1withRSA using the
     * PKCS#8 private key given in Base64. A key that cannot sign gives an empty signature.
     */
    public static String getSign(Map<String, String> params, String privateKey, boolean rsa2) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder content = new StringBuilder();
        for (String key : keys) {
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(key).append('=').append(params.get(key));
        }
        String sign = sign(content.toString(), privateKey, rsa2);
        return "sign=" + (sign == null ? "" : encode(sign));
    }

    private static String sign(String content, String privateKey, boolean rsa2) {
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance(rsa2 ? "SHA256withRSA" : "SHA1withRSA");
            signature.initSign(key);
            signature.update(content.getBytes(CHARSET));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, CHARSET);
        } catch (UnsupportedEncodingException e) {
            // utf-8 is always there
            throw new IllegalStateException(e);
        }
    }
}
