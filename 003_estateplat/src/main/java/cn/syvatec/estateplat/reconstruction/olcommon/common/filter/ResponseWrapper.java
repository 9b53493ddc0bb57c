package cn.syvatec.estateplat.reconstruction.olcommon.common.filter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Keeps what a request's handler writes as text, so that a filter can read it ({@link #getResponseData}) and write
 * the answer itself. A binary answer (a content type other than text, JSON, XML or script: a PDF, an image, a file)
 * goes straight to the response, as text read back in a charset would not hold its bytes.
 */
public class ResponseWrapper extends HttpServletResponseWrapper {

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    private ServletOutputStream out;

    private PrintWriter writer;

    public ResponseWrapper(HttpServletResponse response) {
        super(response);
    }

    @Override
    public ServletOutputStream getOutputStream() {
        if (out == null) {
            out = new ServletOutputStream() {
                @Override
                public boolean isReady() {
                    return true;
                }

                @Override
                public void setWriteListener(WriteListener writeListener) {
                }

                @Override
                public void write(int b) throws IOException {
                    if (isBinary()) {
                        getResponse().getOutputStream().write(b);
                    } else {
                        buffer.write(b);
                    }
                }

                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    if (isBinary()) {
                        getResponse().getOutputStream().write(b, off, len);
                    } else {
                        buffer.write(b, off, len);
                    }
                }

                @Override
                public void close() throws IOException {
                    if (isBinary()) {
                        getResponse().getOutputStream().close();
                    }
                }
            };
        }
        return out;
    }

    @Override
    public PrintWriter getWriter() throws UnsupportedEncodingException {
        if (writer == null) {
            writer = new PrintWriter(new OutputStreamWriter(buffer, getCharacterEncoding()));
        }
        return writer;
    }

    @Override
    public void flushBuffer() throws IOException {
        if (writer != null) {
            writer.flush();
        }
    }

    private boolean isBinary() {
        String type = getContentType() == null ? "" : getContentType().toLowerCase();
        return !type.isEmpty() && !type.startsWith("text/") && !type.contains("json") && !type.contains("xml")
                && !type.contains("javascript");
    }

    /** The text written so far, in the charset. */
    public String getResponseData(String charset) {
        if (writer != null) {
            writer.flush();
        }
        return new String(buffer.toByteArray(), Charset.forName(charset));
    }
}
