package cn.syvatec.estateplat.register.common.util;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signature's text of a request's parameters: the parameters that are signed, sorted by name, as name=value pairs
 * joined by '&'.
 */
public class SignUtils implements Serializable {

    /** The parameters that are signed: those with a value, but the signature itself (sign, signType). */
    public static Map<String, String> paraFilter(Map<String, ?> params) {
        Map<String, String> result = new HashMap<>();
        if (params == null) {
            return result;
        }
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value == null || value.toString().isEmpty() || "sign".equalsIgnoreCase(entry.getKey())
                    || "signType".equalsIgnoreCase(entry.getKey())) {
                continue;
            }
            result.put(entry.getKey(), value.toString());
        }
        return result;
    }

    /** Appends the parameters, sorted by name, as name=value pairs joined by '&' (the values URL-encoded when asked). */
    public static void buildPayParams(StringBuilder sb, Map<String, String> payParams, boolean encoding) {
        List<String> keys = new ArrayList<>(payParams.keySet());
        Collections.sort(keys);
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(encoding ? urlEncode(payParams.get(key)) : payParams.get(key));
        }
    }

    private static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
