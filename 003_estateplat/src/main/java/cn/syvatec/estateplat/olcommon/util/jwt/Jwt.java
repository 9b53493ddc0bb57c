/*
 * Builds and checks HS256 JSON Web Tokens. createToken Base64url-encodes a fixed header and the
 * payload, joins them with a dot, and appends sign's HMAC of that text. analysisToken recomputes
 * the HMAC over the first two parts and compares it with the third before decoding the payload.
 * Both paths read AES_KEY anew on each call.
 */
package cn.syvatec.estateplat.olcommon.util.jwt;

import com.alnerex.config.AppConfig;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

/**
 * 第三方系统的token：HS256签名的JWT（头.载荷.签名，Base64url），密钥为设置AES_KEY
 */
public class Jwt implements Serializable {

    /**
     * No padding, as JWT's Base64url form wants; the URL decoder used below also accepts unpadded
     * text.
     */
    private static final Base64.Encoder ENCODER = Base64.getUrlEncoder().withoutPadding();

    public static String createToken(Map payload) {
        String content = ENCODER.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + ENCODER.encodeToString(JSONValue.toJSONString(payload).getBytes(StandardCharsets.UTF_8));
        return content + "." + sign(content);
    }

    /**
     * @return 载荷；签名不符或格式不对时为null
     */
    public static JSONObject analysisToken(String token) {
        String[] parts = token.split("\\.");
        // MessageDigest.isEqual compares the signatures in time that does not depend on where they
        // first differ.
        if (parts.length != 3 || !MessageDigest.isEqual(sign(parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8),
                parts[2].getBytes(StandardCharsets.UTF_8))) {
            return null;
        }
        try {
            Object payload = JSONValue.parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            return payload instanceof JSONObject ? (JSONObject) payload : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String sign(String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(AppConfig.getProperty("AES_KEY").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return ENCODER.encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

}
