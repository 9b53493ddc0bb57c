package com.gsafety.heihe.auth.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the gsafety Heihe sign-in SDK's token check (the SDK is not on an open registry). The sign-in server is
 * not rebuilt: its stand-in (HeiheAuthStandIn, /heihe-auth) signs the person it signed in as a token, the person's
 * JSON (username, idNumber, phone, exp) and its HMAC-SHA256 by the key both share (setting heihe.auth.token.key), each
 * Base64 (URL), joined by a dot. A token whose signature does not check, or with no key set, is refused; one past its
 * time (exp, milliseconds) is expired.
 */
public class TokenValidator {

    public static UserInfo validate(String token) throws TokenExpiredException, TokenSignatureException {
        String key = AppConfig.getProperty("heihe.auth.token.key");
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (key == null || key.isEmpty() || parts.length != 2
                || !MessageDigest.isEqual(sign(parts[0], key).getBytes(StandardCharsets.UTF_8), parts[1].getBytes(StandardCharsets.UTF_8))) {
            throw new TokenSignatureException("token signature does not check");
        }
        JSONObject person = JSON.parseObject(new String(Base64.getUrlDecoder().decode(parts[0]), StandardCharsets.UTF_8));
        if (person.getLongValue("exp") < System.currentTimeMillis()) {
            throw new TokenExpiredException("token expired");
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setUsername(person.getString("username"));
        userInfo.setIdNumber(person.getString("idNumber"));
        userInfo.setPhone(person.getString("phone"));
        return userInfo;
    }

    /** The HMAC-SHA256 (Base64, URL) of a token's first part by the key. */
    public static String sign(String payload, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(payload.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
