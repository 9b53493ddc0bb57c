/*
 * Publishes a GtConvertDataHandleImpl as a JAX-WS endpoint, keeps it serving for five minutes,
 * then exits the process.
 */
package cn.syvatec.estateplat.exchange.wsdl2java;

import javax.xml.ws.Endpoint;

/**
 * GtConvertDataPort 服务发布 服务端
 */
public class GtConvertDataHandle_GtConvertDataPort_Server {

    protected GtConvertDataHandle_GtConvertDataPort_Server() throws Exception {
        System.out.println("Starting Server");
        Object implementor = new GtConvertDataHandleImpl();
        // This reads the same property as GtConvertDataService, so the client's default WSDL
        // location ends in this address plus "?wsdl".
        String address = System.getProperty("ckwWebService.address", "http://localhost:89/ckwWebService") + "/GtConvertData";
        Endpoint.publish(address, implementor);
    }

    public static void main(String args[]) throws Exception {
        new GtConvertDataHandle_GtConvertDataPort_Server();
        System.out.println("Server ready...");

        // 运行 5 分钟后退出
        Thread.sleep(5 * 60 * 1000);
        System.out.println("Server exiting");
        System.exit(0);
    }

}
