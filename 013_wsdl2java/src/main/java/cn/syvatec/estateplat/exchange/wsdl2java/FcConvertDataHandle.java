/*
 * Declares the JAX-WS service endpoint interface for the "fc" namespace: ten operations, each
 * taking one or two strings and returning one string. Every method is bound to a document/literal
 * wrapped operation through request and response wrapper classes in this package, with parameters
 * named arg0/arg1 and the result named "return", all unqualified. By default the Java method name
 * becomes the operation name, and one method overrides that explicitly. FcConvertDataHandleImpl
 * names this interface as its endpointInterface, so these annotations, not the implementation
 * class, define the published contract. Changing a name, namespace or parameter count here changes
 * the wire format for every peer using the WSDL.
 */
package cn.syvatec.estateplat.exchange.wsdl2java;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The fc namespace is separate from the ds one, so operations with the same name in both
 * interfaces are still distinct elements on the wire.
 */
@WebService(targetNamespace = "http://fc.service.webService.ckw.tdh/", name = "FcConvertDataHandle")
@XmlSeeAlso({ObjectFactory.class})
public interface FcConvertDataHandle {

    // This is a single-argument operation: its request wrapper carries only arg0.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getXzkzFcList", targetNamespace = "http://fc.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.GetXzkzFcList")
    @ResponseWrapper(localName = "getXzkzFcListResponse", targetNamespace = "http://fc.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.GetXzkzFcListResponse")
    public String getXzkzFcList(
        @WebParam(name = "arg0", targetNamespace = "")
                String arg0
    );

    // This operation has two arguments, sent as arg0 then arg1; the order is part of the contract
    // because the names carry no meaning of their own.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "htInfo", targetNamespace = "http://fc.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.HtInfo")
    @ResponseWrapper(localName = "htInfoResponse", targetNamespace = "http://fc.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.HtInfoResponse")
    public String htInfo(
        @WebParam(name = "arg0", targetNamespace = "")
                String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
                String arg1
    );

    // The wrapper localName must equal the operation name; otherwise the runtime cannot match an
    // incoming fcfeedXzcxInfo element to this method.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "fcfeedXzcxInfo", targetNamespace = "http://fc.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.FcfeedXzcxInfo")
    @ResponseWrapper(localName = "fcfeedXzcxInfoResponse", targetNamespace = "http://fc.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.FcfeedXzcxInfoResponse")
    public String fcfeedXzcxInfo(
        @WebParam(name = "arg0", targetNamespace = "")
                String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
                String arg1
    );

    // This operation follows the same two-string request and one-string response shape as the
    // others.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "cxwsInfo", targetNamespace = "http://fc.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.CxwsInfo")
    @ResponseWrapper(localName = "cxwsInfoResponse", targetNamespace = "http://fc.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.CxwsInfoResponse")
    public String cxwsInfo(
        @WebParam(name = "arg0", targetNamespace = "")
                String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
                String arg1
    );

    // This is the second single-argument operation, and it is paired in naming with getXzkzFcList.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getXzcxFcList", targetNamespace = "http://fc.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.GetXzcxFcList")
    @ResponseWrapper(localName = "getXzcxFcListResponse", targetNamespace = "http://fc.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.GetXzcxFcListResponse")
    public String getXzcxFcList(
        @WebParam(name = "arg0", targetNamespace = "")
                String arg0
    );


    // The wrapper elements are qualified by the fc namespace, so a zjInfo message in the ds
    // namespace does not reach this method.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "zjInfo", targetNamespace = "http://fc.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.ZjInfo")
    @ResponseWrapper(localName = "zjInfoResponse", targetNamespace = "http://fc.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.ZjInfoResponse")
    public String zjInfo(
        @WebParam(name = "arg0", targetNamespace = "")
                String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
                String arg1
    );

    // The operationName and wrapper names start with a capital letter while the Java method starts
    // with a lowercase letter. Without operationName, the operation would default to
    // "fkjzfeedInfo" and would not match requests sent as "FkjzfeedInfo".
    @WebMethod(operationName = "FkjzfeedInfo")
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "FkjzfeedInfo", targetNamespace = "http://fc.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.FkjzfeedInfo")
    @ResponseWrapper(localName = "FkjzfeedInfoResponse", targetNamespace = "http://fc.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.FkjzfeedInfoResponse")
    public String fkjzfeedInfo(
        @WebParam(name = "arg0", targetNamespace = "")
                String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
                String arg1
    );

    // This operation takes two strings and returns one string, in the same shape as
    // fcfeedXzcxInfo.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "fcfeedXzkzInfo", targetNamespace = "http://fc.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.FcfeedXzkzInfo")
    @ResponseWrapper(localName = "fcfeedXzkzInfoResponse", targetNamespace = "http://fc.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.FcfeedXzkzInfoResponse")
    public String fcfeedXzkzInfo(
        @WebParam(name = "arg0", targetNamespace = "")
                String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
                String arg1
    );

    // The response wrapper is named fcInfoResultResponse, by the same operation name plus
    // "Response" rule as the others.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "fcInfoResult", targetNamespace = "http://fc.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.FcInfoResult")
    @ResponseWrapper(localName = "fcInfoResultResponse", targetNamespace = "http://fc.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.FcInfoResultResponse")
    public String fcInfoResult(
        @WebParam(name = "arg0", targetNamespace = "")
                String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
                String arg1
    );

    // This is the last operation; it takes two string arguments like most of the others.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "wsInfo", targetNamespace = "http://fc.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.WsInfo")
    @ResponseWrapper(localName = "wsInfoResponse", targetNamespace = "http://fc.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.WsInfoResponse")
    public String wsInfo(
        @WebParam(name = "arg0", targetNamespace = "")
                String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
                String arg1
    );
}
