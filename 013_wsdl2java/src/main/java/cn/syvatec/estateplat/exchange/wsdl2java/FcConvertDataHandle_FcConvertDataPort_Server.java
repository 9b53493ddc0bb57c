/*
 * Constructing the class publishes the endpoint as a side effect; main then only waits and shuts
 * the JVM down.
 */
package cn.syvatec.estateplat.exchange.wsdl2java;

import javax.xml.ws.Endpoint;

/**
 * Publishes FcConvertDataHandleImpl at the address that ckwWebService.address names and keeps it reachable
 * for a limited time.
 */
public class FcConvertDataHandle_FcConvertDataPort_Server{

    protected FcConvertDataHandle_FcConvertDataPort_Server() throws Exception {
        System.out.println("Starting Server");
        Object implementor = new FcConvertDataHandleImpl();
        // The base address comes from the ckwWebService.address property, the same one
        // FcConvertDataService reads, with "/FcConvertData" appended.
        String address = System.getProperty("ckwWebService.address", "http://localhost:89/ckwWebService") + "/FcConvertData";
        Endpoint.publish(address, implementor);
    }
    
    public static void main(String args[]) throws Exception { 
        new FcConvertDataHandle_FcConvertDataPort_Server(); 
        System.out.println("Server ready..."); 
        
        // 5 * 60 * 1000 = 300000 ms; requests are served while main sleeps.
        Thread.sleep(5 * 60 * 1000); 
        System.out.println("Server exiting"); 
        System.exit(0);
    }
}
