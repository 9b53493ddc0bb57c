package cn.syvatec.estateplat.olcommon.util.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.alibaba.fastjson.JSON;

/**
 * The parameters of the current request, as text.
 */
public class HttpContextUtils {

    private HttpContextUtils() {
    }

    /** The request's body text (all its lines). */
    public static String getBodyString(HttpServletRequest request) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = request.getReader();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return sb.toString();
    }

    /** The request's parameters as JSON, or, when it has none, its body text. */
    public static String getParams(HttpServletRequest request) {
        Map<String, String[]> parameters = request.getParameterMap();
        if (parameters != null && !parameters.isEmpty()) {
            return JSON.toJSONString(parameters);
        }
        return getBodyString(request);
    }
}
