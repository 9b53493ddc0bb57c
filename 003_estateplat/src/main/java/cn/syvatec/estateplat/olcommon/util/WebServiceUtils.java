package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContextBuilder;

public class WebServiceUtils implements Serializable {

    /**
     * Bengbu's transaction system: its web service's operation DoAsk (namespace http://tempuri.org/) called by SOAP 1.1
     * with the request (Base64 XML); the answer's SOAP text, which holds DoAskResult.
     */
    public static String BengbuJy(String url, String param) throws java.io.IOException {
        String envelope = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<DoAsk xmlns=\"http://tempuri.org/\"><param>" + param
                + "</param></DoAsk></soap:Body></soap:Envelope>";
        org.apache.http.client.methods.HttpPost post = new org.apache.http.client.methods.HttpPost(url);
        post.setHeader("SOAPAction", "\"http://tempuri.org/DoAsk\"");
        post.setEntity(new org.apache.http.entity.StringEntity(envelope,
                org.apache.http.entity.ContentType.create("text/xml", java.nio.charset.StandardCharsets.UTF_8)));
        try (CloseableHttpClient client = createSSLClientDefault();
             org.apache.http.client.methods.CloseableHttpResponse response = client.execute(post)) {
            return org.apache.http.util.EntityUtils.toString(response.getEntity(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** An HTTP(S) client that checks the outside systems' certificates and host names against the default trust store. */
    public static CloseableHttpClient createSSLClientDefault() {
        return HttpClients.custom().setSSLSocketFactory(sslSocketFactory()).build();
    }

    static SSLConnectionSocketFactory sslSocketFactory() {
        try {
            SSLContext ssl = SSLContextBuilder.create().build();
            return new SSLConnectionSocketFactory(ssl, SSLConnectionSocketFactory.getDefaultHostnameVerifier());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
