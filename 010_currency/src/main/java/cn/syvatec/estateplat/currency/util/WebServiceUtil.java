/*
 * Calls a SOAP operation through a CXF dynamic client built from a WSDL URL at call time. Connect
 * and receive timeouts are set before the call. The operation's first return value is returned as
 * text. A new client is created and destroyed on every call, so nothing is shared between calls.
 */
package cn.syvatec.estateplat.currency.util;

import org.apache.cxf.endpoint.Client;
import org.apache.cxf.jaxws.endpoint.dynamic.JaxWsDynamicClientFactory;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebServiceUtil {

    private static final Logger logger = LoggerFactory.getLogger(WebServiceUtil.class);
    /**
     * CXF 接口连接超时时间
     */
    private final static int CXF_CLIENT_TIME_OUT = 10 * 60 * 1000;

    /**
     * @description webService调用接口方法
     * @param wsUrl
     * @param method
     * @param arg
     * @return
     * @throws Exception
     */
    public static StringBuilder callService(String wsUrl, String method, Object... arg) throws Exception {

        // 创建动态客户端
        JaxWsDynamicClientFactory dcf = JaxWsDynamicClientFactory.newInstance();
        StringBuilder resultMsg = new StringBuilder();
        // Client creation sits outside the try block, so if it throws there is no client to
        // destroy.
        Client client = dcf.createClient(wsUrl);
        try {

        // 设置超时
        HTTPConduit conduit = (HTTPConduit) client.getConduit();
        HTTPClientPolicy policy = new HTTPClientPolicy();
        policy.setConnectionTimeout(CXF_CLIENT_TIME_OUT);
        policy.setReceiveTimeout(CXF_CLIENT_TIME_OUT);
        conduit.setClient(policy);

        // invoke("方法名",参数1,参数2,参数3....);
        Object[] res = client.invoke(method, arg);
        // An operation with no return values yields an empty builder, and any return values after
        // the first are dropped.
        if (res != null && res.length > 0) {
            resultMsg.append(res[0].toString());
        }
        return resultMsg;
        } finally {
            // Runs whether the call succeeds or throws, so the client's resources are released
            // either way.
            client.destroy();
        }
    }

}
