package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import javax.net.ssl.SSLContext;
import org.apache.http.conn.ssl.NoopHostnameVerifier;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContextBuilder;

public class WebServiceUtils implements Serializable {

    /** An HTTP(S) client that accepts the outside systems' certificates and host names as they are (self-signed). */
    public static CloseableHttpClient createSSLClientDefault() {
        return HttpClients.custom().setSSLSocketFactory(sslSocketFactory()).build();
    }

    static SSLConnectionSocketFactory sslSocketFactory() {
        try {
            SSLContext ssl = SSLContextBuilder.create().loadTrustMaterial(null, (chain, authType) -> true).build();
            return new SSLConnectionSocketFactory(ssl, NoopHostnameVerifier.INSTANCE);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
