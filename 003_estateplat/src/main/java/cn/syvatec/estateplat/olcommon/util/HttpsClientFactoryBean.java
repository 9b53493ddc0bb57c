package cn.syvatec.estateplat.olcommon.util;

import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.stereotype.Component;

/** The HTTP(S) client that the services share for their outside calls: pooled connections, certificates and host names checked. */
@Component
public class HttpsClientFactoryBean implements FactoryBean<CloseableHttpClient>, DisposableBean {

    private final CloseableHttpClient client = HttpClients.custom().setSSLSocketFactory(WebServiceUtils.sslSocketFactory()).build();

    @Override
    public CloseableHttpClient getObject() {
        return client;
    }

    @Override
    public Class<?> getObjectType() {
        return CloseableHttpClient.class;
    }

    @Override
    public void destroy() throws Exception {
        client.close();
    }
}
