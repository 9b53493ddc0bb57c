package net.qiyuesuo.sdk;

import java.util.Map;
import net.qiyuesuo.sdk.common.exception.PrivateAppException;

/**
 * Stand-in for the client of the e-signature server of the older Qiyuesuo private-cloud e-signature SDK
 * (net.qiyuesuo.sdk, not on an open registry), with the members that 003_estateplat's EsignHljzwfwServiceImpl calls.
 * The server (its address the setting esign.hljzwfw.url) is not rebuilt: every request fails with
 * PrivateAppException, naming the address.
 */
public class SDKClient {
    private final String serverUrl;
    private boolean nonce;

    public SDKClient(String serverUrl, String accessToken, String accessSecret) {
        this.serverUrl = serverUrl;
    }

    public void enableNonce() {
        this.nonce = true;
    }

    public Map<String, Object> doServiceWithJson(String path, String json) throws PrivateAppException {
        throw new PrivateAppException("e-signature server not available: " + serverUrl + path);
    }
}
