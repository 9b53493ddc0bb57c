/*
 * Reads the request body once as UTF-8 text and keeps it for getBody.
 */
package cn.syvatec.estateplat.supervise.core.utils.wrapper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.springframework.util.StreamUtils;

/**
 * 读取并保存请求体
 */
public class RequestWrapper extends HttpServletRequestWrapper {

    private final String body;

    public RequestWrapper(HttpServletRequest request) throws IOException {
        super(request);
        // The body is read from the underlying stream here, so the wrapper must be built before
        // anything else reads that stream.
        this.body = StreamUtils.copyToString(request.getInputStream(), StandardCharsets.UTF_8);
    }

    public String getBody() {
        return body;
    }
}
