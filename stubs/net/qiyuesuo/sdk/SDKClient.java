package net.qiyuesuo.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;
import net.qiyuesuo.sdk.common.exception.PrivateAppException;

/**
 * Stand-in for the client of the e-signature server of the older Qiyuesuo private-cloud e-signature SDK
 * (net.qiyuesuo.sdk, not on an open registry), with the members that 003_estateplat's EsignHljzwfwServiceImpl calls.
 * Each request is posted as JSON, with the access token (header x-qys-accesstoken), to the server's address given
 * (the setting esign.hljzwfw.url: the platform's stand-in QiyuesuoStandIn on this machine); the server answers
 * {code, message, result}: code 0 hands back the result, any other code, or a server not reached, fails with
 * PrivateAppException (its message, or the address).
 */
public class SDKClient {
    private final String serverUrl;
    private final String accessToken;
    private boolean nonce;

    public SDKClient(String serverUrl, String accessToken, String accessSecret) {
        this.serverUrl = serverUrl == null ? "" : serverUrl.trim().replaceAll("/+$", "");
        this.accessToken = accessToken == null ? "" : accessToken;
    }

    public void enableNonce() {
        this.nonce = true;
    }

    public Map<String, Object> doServiceWithJson(String path, String json) throws PrivateAppException {
        JSONObject answer;
        try {
            HttpRequest post = HttpRequest.newBuilder(URI.create(serverUrl + path)).header("Content-Type", "application/json;charset=UTF-8")
                    .header("x-qys-accesstoken", accessToken).POST(HttpRequest.BodyPublishers.ofString(json == null ? "" : json)).build();
            HttpResponse<String> sent = HttpClient.newHttpClient().send(post, HttpResponse.BodyHandlers.ofString());
            answer = sent.statusCode() == 200 ? JSON.parseObject(sent.body()) : null;
        } catch (IOException | InterruptedException | IllegalArgumentException | JSONException e) {
            answer = null;
        }
        if (answer == null) {
            throw new PrivateAppException("e-signature server not available: " + serverUrl + path);
        }
        if (answer.getIntValue("code") != 0) {
            throw new PrivateAppException(answer.getString("message"));
        }
        JSONObject result = answer.getJSONObject("result");
        return result == null ? new JSONObject() : result;
    }
}
