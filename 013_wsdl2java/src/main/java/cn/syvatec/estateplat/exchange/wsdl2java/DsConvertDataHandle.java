/*
 * Declares the JAX-WS service endpoint interface for the "ds" namespace: four operations, each
 * taking one or two strings and returning one string. Each method's annotations bind it to a
 * document/literal wrapped operation of the same name, with request and response wrapper classes
 * in this package. DsConvertDataHandleImpl implements this contract on the server side, and
 * DsConvertDataService.getDsConvertDataPort returns a client proxy typed to it. Both sides
 * therefore depend on these names and namespaces matching the WSDL exactly.
 */
package cn.syvatec.estateplat.exchange.wsdl2java;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://ds.service.webService.ckw.tdh/", name = "DsConvertDataHandle")
@XmlSeeAlso({ObjectFactory.class})
public interface DsConvertDataHandle {

    // Parameter elements are named arg0/arg1 and the result element is named "return", all with an
    // empty namespace, so they are unqualified children of the wrapper element; renaming any of
    // them changes the message format that peers expect.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "wsInfo", targetNamespace = "http://ds.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.WsInfo")
    @ResponseWrapper(localName = "wsInfoResponse", targetNamespace = "http://ds.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.WsInfoResponse")
    public String wsInfo(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1
    );

    // This is the only single-argument operation here, so its request wrapper carries just arg0.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getXzcxList", targetNamespace = "http://ds.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.GetXzcxList")
    @ResponseWrapper(localName = "getXzcxListResponse", targetNamespace = "http://ds.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.GetXzcxListResponse")
    public String getXzcxList(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0
    );

    // The localName in each wrapper must equal the operation name ("zjInfo"/"zjInfoResponse") for
    // the wrapped style to map the message to this method.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "zjInfo", targetNamespace = "http://ds.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.ZjInfo")
    @ResponseWrapper(localName = "zjInfoResponse", targetNamespace = "http://ds.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.ZjInfoResponse")
    public String zjInfo(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1
    );

    // The same pattern holds here: two string arguments are sent inside the dsfeedXzcxInfo
    // element, and one string comes back inside dsfeedXzcxInfoResponse.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "dsfeedXzcxInfo", targetNamespace = "http://ds.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.DsfeedXzcxInfo")
    @ResponseWrapper(localName = "dsfeedXzcxInfoResponse", targetNamespace = "http://ds.service.webService.ckw.tdh/", className = "cn.syvatec.estateplat.exchange.wsdl2java.DsfeedXzcxInfoResponse")
    public String dsfeedXzcxInfo(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1
    );

}
