/*
 * Spring FactoryBean exposing one commons-httpclient HttpClient on a
 * MultiThreadedHttpConnectionManager, so the beans that inject HttpClient share its connections
 * across threads.
 */
package cn.syvatec.estateplat.bank.utils;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.stereotype.Component;

/**
 * 远程接口的 HTTP 客户端: 多线程共用连接的 HttpClient
 */
@Component
public class HttpsClientFactoryBean implements FactoryBean<HttpClient> {

    private final HttpClient httpClient = new HttpClient(new MultiThreadedHttpConnectionManager());

    @Override
    public HttpClient getObject() {
        // Returns the same instance on every call.
        return httpClient;
    }

    @Override
    public Class<?> getObjectType() {
        return HttpClient.class;
    }
}
