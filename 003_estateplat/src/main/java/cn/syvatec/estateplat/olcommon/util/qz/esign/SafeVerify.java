package cn.syvatec.estateplat.olcommon.util.qz.esign;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServletRequest;

import org.bouncycastle.util.encoders.Hex;

/**
 * The check of an e-signature platform's callback: its signature (header X-Tsign-Open-SIGNATURE) must be the hex
 * HMAC-SHA256, with the project's secret, of its time (header X-Tsign-Open-TIMESTAMP) followed by the values of its
 * query parameters in the order of their names.
 */
public class SafeVerify implements Serializable {

    /** "true" when the callback's signature is right, else "false". */
    public String checkPass(HttpServletRequest request, String secret) {
        String signature = request.getHeader("X-Tsign-Open-SIGNATURE");
        String timestamp = request.getHeader("X-Tsign-Open-TIMESTAMP");
        if (signature == null || timestamp == null || secret == null) {
            return "false";
        }
        StringBuilder text = new StringBuilder(timestamp);
        for (Map.Entry<String, String[]> parameter : new TreeMap<>(request.getParameterMap()).entrySet()) {
            for (String value : parameter.getValue()) {
                text.append(value);
            }
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return String.valueOf(signature.equalsIgnoreCase(Hex.toHexString(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)))));
        } catch (Exception e) {
            return "false";
        }
    }
}
