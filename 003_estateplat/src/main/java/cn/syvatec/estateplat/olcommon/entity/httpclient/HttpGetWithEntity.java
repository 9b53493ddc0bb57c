package cn.syvatec.estateplat.olcommon.entity.httpclient;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

import java.net.URI;

/**
 * An HTTP GET that carries a body (some outside interfaces take their JSON query so).
 */
public class HttpGetWithEntity extends HttpEntityEnclosingRequestBase {

    public static final String METHOD_NAME = "GET";

    public HttpGetWithEntity() {
        super();
    }

    public HttpGetWithEntity(String uri) {
        super();
        setURI(URI.create(uri));
    }

    public HttpGetWithEntity(URI uri) {
        super();
        setURI(uri);
    }

    @Override
    public String getMethod() {
        return METHOD_NAME;
    }
}
