package com.lanlemex.biz.wbservice.client;

import javax.xml.ws.WebFault;

/**
 * The service's fault named Exception as a checked exception; the fault detail is the Exception bean
 * of this package.
 */
@WebFault(name = "Exception", targetNamespace = "http://www.lanlemex.com.cn/soa_service/")
public class Exception_Exception extends java.lang.Exception {

    private com.lanlemex.biz.wbservice.client.Exception faultInfo;

    public Exception_Exception(String message, com.lanlemex.biz.wbservice.client.Exception faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public com.lanlemex.biz.wbservice.client.Exception getFaultInfo() {
        return faultInfo;
    }

}
