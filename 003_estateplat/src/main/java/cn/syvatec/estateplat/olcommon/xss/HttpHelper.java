package cn.syvatec.estateplat.olcommon.xss;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.servlet.ServletRequest;

import org.apache.commons.io.IOUtils;

/**
 * Reads a request's body.
 */
public class HttpHelper {

    private HttpHelper() {
    }

    /** The request's body as UTF-8 text ("" when it has none). */
    public static String getBodyString(ServletRequest request) throws IOException {
        try (InputStream inputStream = request.getInputStream()) {
            return inputStream == null ? "" : IOUtils.toString(inputStream, StandardCharsets.UTF_8);
        }
    }
}
