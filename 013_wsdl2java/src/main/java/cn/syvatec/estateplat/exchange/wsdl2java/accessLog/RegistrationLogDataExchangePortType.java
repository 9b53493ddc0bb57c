/*
 * Service endpoint interface with one operation. A string argument is sent wrapped in an
 * ExchangeInfo element, and the string result is taken out of an ExchangeInfoResponse. The proxies
 * returned by RegistrationLogDataExchange implement this interface.
 */
package cn.syvatec.estateplat.exchange.wsdl2java.accessLog;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The wrapper elements use this namespace, while args0 and return are declared with an empty
 * namespace.
 */
@WebService(targetNamespace = "http://loushang.ws", name = "registrationLog.dataExchangePortType")
@XmlSeeAlso({
        // Registers ObjectFactory so JAXB knows the wrapper classes and their element
        // declarations.
        ObjectFactory.class
})
public interface RegistrationLogDataExchangePortType {

    /**
     * 
     * @param args0
     * @return
     *     returns java.lang.String
     */
    @WebMethod(action = "urn:exchangeInfo")
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "exchangeInfo", targetNamespace = "http://loushang.ws", className = "cn.syvatec.estateplat.exchange.wsdl2java.accessLog.ExchangeInfo")
    @Action(input = "urn:exchangeInfo", output = "urn:exchangeInfoResponse")
    @ResponseWrapper(localName = "exchangeInfoResponse", targetNamespace = "http://loushang.ws", className = "cn.syvatec.estateplat.exchange.wsdl2java.accessLog.ExchangeInfoResponse")
    public String exchangeInfo(
            @WebParam(name = "args0", targetNamespace = "")
                    String args0);

}
