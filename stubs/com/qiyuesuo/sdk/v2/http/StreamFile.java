package com.qiyuesuo.sdk.v2.http;

import java.io.InputStream;

/**
 * Stand-in for the Qiyuesuo e-signature SDK (the SDK is not on an open registry): written from 003_estateplat's callers: a file given as a stream.
 */
public class StreamFile {
    private final InputStream inputStream;

    public StreamFile(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
