/*
 * Wraps a request, stripping script parts through XssShieldUtil from single parameters, parameter
 * values, headers and the body, which is read once at construction and replayed from memory.
 */
package cn.syvatec.estateplat.olcommon.xss;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * The request of the user and role changes (which pass XssFilter unchecked): its parameters, headers and body
 * are handed on with their script parts stripped (XssShieldUtil).
 */
public class XssHttpWrapper extends HttpServletRequestWrapper {

    private final byte[] body;

    public XssHttpWrapper(HttpServletRequest request) throws IOException {
        super(request);
        // Parameters are parsed first, so form fields stay readable after the stream below is
        // consumed.
        request.getParameterMap();
        // The body is stripped once and kept as UTF-8 bytes; every later read sees this text.
        body = XssShieldUtil.stripXss(HttpHelper.getBodyString(request)).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getParameter(String name) {
        // Stripped on each call; an absent parameter stays null.
        return XssShieldUtil.stripXss(super.getParameter(name));
    }

    @Override
    public String[] getParameterValues(String name) {
        String[] values = super.getParameterValues(name);
        if (values == null) {
            return null;
        }
        // A new array leaves the wrapped request's values unchanged.
        String[] stripped = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            stripped[i] = XssShieldUtil.stripXss(values[i]);
        }
        return stripped;
    }

    @Override
    public String getHeader(String name) {
        return XssShieldUtil.stripXss(super.getHeader(name));
    }

    @Override
    public BufferedReader getReader() {
        // Always decodes as UTF-8, matching the bytes kept.
        return new BufferedReader(new InputStreamReader(getInputStream(), StandardCharsets.UTF_8));
    }

    @Override
    public ServletInputStream getInputStream() {
        // Each call gives a fresh stream over the same bytes, so the body can be read more than
        // once.
        ByteArrayInputStream bytes = new ByteArrayInputStream(body);
        return new ServletInputStream() {
            @Override
            public boolean isFinished() {
                // Finished once every kept byte has been read.
                return bytes.available() == 0;
            }

            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void setReadListener(ReadListener readListener) {
            }

            @Override
            public int read() {
                // Returns -1 at the end of the kept bytes.
                return bytes.read();
            }
        };
    }
}
