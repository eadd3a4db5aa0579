/*
 * Signs an order string through OrderInfoUtil2_0 with a freshly generated 2048-bit RSA key, then
 * parses it back the way the receiving side does and verifies the signature with the matching
 * public key. The parse URL-decodes each pair, removes sign and rebuilds the content in key order,
 * so the test fails if the builder encodes, orders or signs anything differently.
 */
package com.mall.dk.base;

import android.util.Base64;

import com.mall.dk.ServerTest;
import com.mall.dk.alipay.util.OrderInfoUtil2_0;

import org.junit.Test;

import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The order string handed to the payment SDK is signed so that Alipay's public key verifies it. */
public class AlipayOrderTest extends ServerTest {

    @Test
    public void signedOrderStringVerifiesWithThePublicKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        // getEncoded on an RSA private key gives PKCS#8 bytes, passed to getSign as Base64 text.
        String privateKey = Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.DEFAULT);

        // as the pay screens build it
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap("2016000000000001",
                "{\"out_trade_no\":\"DK100\",\"subject\":\"充值 & 会员\",\"total_amount\":\"6.00\"}",
                "2024-05-01 10:20:30", true);
        String payInfo = OrderInfoUtil2_0.buildOrderParam(params) + "&" + OrderInfoUtil2_0.getSign(params, privateKey, true);

        // as Alipay reads it: decoded pairs, all but sign sorted by key and joined
        TreeMap<String, String> received = new TreeMap<>();
        // Splitting on '&' works only because values are URL-encoded; the subject's literal '&'
        // would otherwise cut a pair in two.
        for (String pair : payInfo.split("&")) {
            int eq = pair.indexOf('=');
            received.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
        }
        String sign = received.remove("sign");
        assertEquals("RSA2", received.get("sign_type"));
        assertEquals("alipay.trade.app.pay", received.get("method"));
        // The decoded map must equal params exactly, so nothing but sign may be added, dropped or
        // altered.
        assertEquals(params, received);
        StringBuilder content = new StringBuilder();
        // TreeMap iterates in key order, which rebuilds the unencoded, sorted content that the
        // signature must cover.
        for (Map.Entry<String, String> e : received.entrySet()) {
            content.append(content.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(keys.getPublic());
        verifier.update(content.toString().getBytes("utf-8"));
        assertTrue(verifier.verify(Base64.decode(sign, Base64.DEFAULT)));
    }
}
