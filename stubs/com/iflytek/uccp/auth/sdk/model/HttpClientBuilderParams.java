package com.iflytek.uccp.auth.sdk.model;

import com.iflytek.uccp.auth.sdk.enums.Scheme;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;
import lombok.Data;

/** Stand-in for the iFlytek UCCP auth SDK (com.iflytek.uccp.auth.sdk), which no open registry serves: the client's settings. */
@Data
public class HttpClientBuilderParams {
    private String appKey;
    private String appSecret;
    private Scheme scheme;
    private String host;
    private String contextPath;
    private SSLSocketFactory sslSocketFactory;
    private X509TrustManager x509TrustManager;
    private HostnameVerifier hostnameVerifier;
}
