package net.qiyuesuo.sdk.common.http;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.InputStream;

/**
 * Stand-in for a file given by its stream of the older Qiyuesuo private-cloud e-signature SDK
 * (net.qiyuesuo.sdk, not on an open registry), with the members that 003_estateplat's EsignHljzwfwServiceImpl calls.
 */
public class StreamFile extends FileItem {
    private final InputStream stream;

    public StreamFile(InputStream stream) {
        this.stream = stream;
    }

    /** Not part of a request's JSON (the program logs its requests). */
    @JSONField(serialize = false)
    public InputStream getStream() {
        return stream;
    }
}
