/*
 * Declares the SOAP operations that a client calls through the proxy returned by
 * LanlemexWebService_Service.getLanlemexHttpServicePort. JAX-WS wraps each argument in a request
 * wrapper element and unwraps the string result from the matching response wrapper.
 */
package com.lanlemex.biz.wbservice.client;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * This namespace is the same one that ObjectFactory, package-info and the service QNames use for
 * every element.
 */
@WebService(targetNamespace = "http://www.lanlemex.com.cn/soa_service/", name = "LanlemexWebService")
@XmlSeeAlso({ObjectFactory.class})
public interface LanlemexWebService {

    // The string is sent as the unqualified arg0 element of InvokeTask, and a service fault is
    // raised as Exception_Exception.
    @WebMethod
    @RequestWrapper(localName = "invokeTask", targetNamespace = "http://www.lanlemex.com.cn/soa_service/", className = "com.lanlemex.biz.wbservice.client.InvokeTask")
    @WebResult(targetNamespace = "")
    @ResponseWrapper(localName = "invokeTaskResponse", targetNamespace = "http://www.lanlemex.com.cn/soa_service/", className = "com.lanlemex.biz.wbservice.client.InvokeTaskResponse")
    public String invokeTask(
            @WebParam(name = "arg0", targetNamespace = "")
            String arg0
    ) throws Exception_Exception;

    // Sends an empty checkHeartBeat element and returns the unqualified result from
    // checkHeartBeatResponse.
    @WebMethod
    @RequestWrapper(localName = "checkHeartBeat", targetNamespace = "http://www.lanlemex.com.cn/soa_service/", className = "com.lanlemex.biz.wbservice.client.CheckHeartBeat")
    @WebResult(targetNamespace = "")
    @ResponseWrapper(localName = "checkHeartBeatResponse", targetNamespace = "http://www.lanlemex.com.cn/soa_service/", className = "com.lanlemex.biz.wbservice.client.CheckHeartBeatResponse")
    public String checkHeartBeat();
}
