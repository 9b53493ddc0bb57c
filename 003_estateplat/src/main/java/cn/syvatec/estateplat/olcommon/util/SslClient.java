/*
 * Wraps a client built by WebServiceUtils.createSSLClientDefault and hands each call to it, so it
 * can go wherever a CloseableHttpClient is expected.
 */
package cn.syvatec.estateplat.olcommon.util;

import java.io.IOException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/** An HTTP client for the outside systems' HTTPS addresses: their certificates and host names are checked. */
public class SslClient extends CloseableHttpClient {

    /**
     * Each instance owns its own inner client and connections, which close frees.
     */
    private final CloseableHttpClient client = WebServiceUtils.createSSLClientDefault();

    @Override
    protected CloseableHttpResponse doExecute(HttpHost target, HttpRequest request, HttpContext context) throws IOException {
        // Requests pass through the inner client's default trust store and host-name check.
        return client.execute(target, request, context);
    }

    @Override
    public void close() throws IOException {
        client.close();
    }

    @Override
    @Deprecated
    public HttpParams getParams() {
        // The deprecated accessors just return the inner client's, for callers of the old API.
        return client.getParams();
    }

    @Override
    @Deprecated
    public ClientConnectionManager getConnectionManager() {
        return client.getConnectionManager();
    }
}
