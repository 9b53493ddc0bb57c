package com.qiyuesuo.sdk.v2;

import com.qiyuesuo.sdk.v2.request.DocumentDownloadRequest;
import com.qiyuesuo.sdk.v2.request.SdkRequest;

import java.io.OutputStream;

/**
 * Stand-in for the Qiyuesuo e-signature SDK (the SDK is not on an open registry): written from 003_estateplat's callers
 * (ApplyModelServiceImpl's contracts, ApplyController's download). The e-signature server is not rebuilt: every
 * request is answered with a failure code (1000000, its message naming the server's address), and a download fails.
 */
public class SdkClient {
    public static final int UNAVAILABLE = 1000000;

    private final String serverUrl;

    public SdkClient(String serverUrl, String accessToken, String accessSecret) {
        this.serverUrl = serverUrl;
    }

    public String service(SdkRequest request) {
        return "{\"code\":" + UNAVAILABLE + ",\"message\":\"e-signature server not available: " + serverUrl + "\"}";
    }

    public void download(DocumentDownloadRequest request, OutputStream outputStream) {
        throw new IllegalStateException("e-signature server not available: " + serverUrl);
    }
}
