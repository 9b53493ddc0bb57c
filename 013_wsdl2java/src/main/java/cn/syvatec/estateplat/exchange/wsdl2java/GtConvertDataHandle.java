/*
 * Service endpoint interface for the GtConvertData port in the gt namespace, with nine operations
 * that each return a String. Each operation is exchanged as a wrapped document whose request and
 * response elements map to the classes named in its wrapper annotations. GtConvertDataHandleImpl
 * implements it for publishing, and the same annotations let the runtime build a client proxy.
 * @XmlSeeAlso brings ObjectFactory into the JAXB context so the wrapper types can be resolved.
 */
package cn.syvatec.estateplat.exchange.wsdl2java;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://gt.service.webService.ckw.tdh/", name = "GtConvertDataHandle")
@XmlSeeAlso({ObjectFactory.class})
public interface GtConvertDataHandle {

    // Parameter and result have an empty namespace, so arg0 and return sit unqualified inside
    // wrappers that live in the gt namespace; the same holds for every operation below.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getXzkzgtList", targetNamespace = "http://gt.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.GetXzkzgtList")
    @ResponseWrapper(localName = "getXzkzgtListResponse", targetNamespace = "http://gt.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.GetXzkzgtListResponse")
    public String getXzkzgtList(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0
    );

    // operationName gives the capitalised name FkjzfeedInfo, used for the WSDL operation and its
    // wrapper elements, while Java callers use fkjzfeedInfo; the other operations take their names
    // from the method names.
    @WebMethod(operationName = "FkjzfeedInfo")
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "FkjzfeedInfo", targetNamespace = "http://gt.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.FkjzfeedInfo")
    @ResponseWrapper(localName = "FkjzfeedInfoResponse", targetNamespace = "http://gt.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.FkjzfeedInfoResponse")
    public String fkjzfeedInfo(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1
    );

    // Request wrapper ZjInfo and response wrapper ZjInfoResponse; the element names zjInfo and
    // zjInfoResponse follow the method name.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "zjInfo", targetNamespace = "http://gt.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.ZjInfo")
    @ResponseWrapper(localName = "zjInfoResponse", targetNamespace = "http://gt.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.ZjInfoResponse")
    public String zjInfo(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1
    );

    // Single-argument query like getXzkzgtList; its request wrapper GetXzcxGtList is a JAXB type
    // in this package.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getXzcxGtList", targetNamespace = "http://gt.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.GetXzcxGtList")
    @ResponseWrapper(localName = "getXzcxGtListResponse", targetNamespace = "http://gt.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.GetXzcxGtListResponse")
    public String getXzcxGtList(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0
    );

    // Element gtfeedXzcxInfo maps to class GtfeedXzcxInfo; only the first letter changes case
    // between element and class name.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "gtfeedXzcxInfo", targetNamespace = "http://gt.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.GtfeedXzcxInfo")
    @ResponseWrapper(localName = "gtfeedXzcxInfoResponse", targetNamespace = "http://gt.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.GtfeedXzcxInfoResponse")
    public String gtfeedXzcxInfo(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1
    );

    // Takes two strings and returns one, the shape shared by seven of the nine operations.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "cxwsInfo", targetNamespace = "http://gt.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.CxwsInfo")
    @ResponseWrapper(localName = "cxwsInfoResponse", targetNamespace = "http://gt.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.CxwsInfoResponse")
    public String cxwsInfo(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1
    );

    // Request element wsInfo and response element wsInfoResponse, both in the gt namespace.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "wsInfo", targetNamespace = "http://gt.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.WsInfo")
    @ResponseWrapper(localName = "wsInfoResponse", targetNamespace = "http://gt.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.WsInfoResponse")
    public String wsInfo(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1
    );

    // Pairs with gtfeedXzcxInfo: same wrapper pattern, different element names.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "gtfeedXzkzInfo", targetNamespace = "http://gt.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.GtfeedXzkzInfo")
    @ResponseWrapper(localName = "gtfeedXzkzInfoResponse", targetNamespace = "http://gt.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.GtfeedXzkzInfoResponse")
    public String gtfeedXzkzInfo(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1
    );

    // arg0 and arg1 are the wire names, so renaming the Java parameters changes nothing on the
    // wire.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "htInfo", targetNamespace = "http://gt.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.HtInfo")
    @ResponseWrapper(localName = "htInfoResponse", targetNamespace = "http://gt.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.HtInfoResponse")
    public String htInfo(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1
    );
	
}
