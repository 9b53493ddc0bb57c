package net.qiyuesuo.sdk.common.http;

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
}
