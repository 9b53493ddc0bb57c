package com.iflytek.fsp.shield.java.sdk.http;

import com.iflytek.fsp.shield.java.sdk.model.ApiRequest;
import com.iflytek.fsp.shield.java.sdk.model.ApiResponse;
import com.iflytek.fsp.shield.java.sdk.model.ApiSignStrategy;
import com.iflytek.fsp.shield.java.sdk.model.ResultInfo;

/**
 * Stand-in for the iFlytek shield API gateway SDK (com.iflytek.fsp.shield), which no open registry serves: an application's gateway settings and its synchronous call, to http://host:httpPort (or https and
 * httpsPort for the protocol HTTPS); a host that already carries its port (host:port) is taken as given. The gateway's signing strategies and tokens are not rebuilt: there is no
 * strategy for any path, so no token is asked for.
 */
public abstract class BaseApp {
    protected ApiClient apiClient;
    protected String appId;
    protected String appSecret;
    protected String host;
    protected int httpPort;
    protected int httpsPort;
    protected String stage;
    protected String equipmentNo;
    protected String signStrategyUrl;
    protected String tokenUrl;
    protected String publicKey;
    protected boolean icloudlockEnabled;

    protected ApiSignStrategy getSignStrategy(String path) {
        return null;
    }

    protected ResultInfo getTokenInfo(ApiSignStrategy strategy) {
        return null;
    }

    public ApiResponse syncInvoke(ApiRequest request) {
        boolean https = "HTTPS".equalsIgnoreCase(request.getProtocol());
        String baseUrl = (https ? "https://" : "http://") + host + (host.contains(":") ? "" : ":" + (https ? httpsPort : httpPort));
        return apiClient.execute(baseUrl, request, request.getTokenValue());
    }
}
