/*
 * Standalone launcher that publishes a DsConvertDataHandleImpl with Endpoint.publish, keeps it
 * serving for five minutes, and then exits the JVM.
 */
package cn.syvatec.estateplat.exchange.wsdl2java;

import javax.xml.ws.Endpoint;

//接口服务实现类
public class DsConvertDataHandle_DsConvertDataPort_Server{

    protected DsConvertDataHandle_DsConvertDataPort_Server() throws Exception {
        System.out.println("Starting Server");
        Object implementor = new DsConvertDataHandleImpl();
        String address = System.getProperty("ckwWebService.address", "http://localhost:89/ckwWebService") + "/DsConvertData";
        Endpoint.publish(address, implementor);
    }

    public static void main(String args[]) throws Exception {
        new DsConvertDataHandle_DsConvertDataPort_Server();
        System.out.println("Server ready...");
        
        // 5 × 60 × 1000 = 300000 ms; publishing happens in the constructor, so the endpoint serves
        // only during this sleep.
        Thread.sleep(5 * 60 * 1000L);
        System.out.println("Server exiting");
        System.exit(0);
    }
}
