package cn.syvatec.estateplat.olcommon.util.taxation;

import javax.xml.ws.WebFault;

/**
 * Maps the SOAP fault named Exception in this namespace to a checked exception; faultInfo holds
 * the fault detail.
 */
@WebFault(name = "Exception", targetNamespace = "http://www.lanlemex.com.cn/soa_service/")
public class ExceptionException
        extends Exception {

    /**
     * Java type that goes as soapenv:Fault detail element.
     *
     */
    private Exception faultInfo;

    /**
     * @param message
     * @param faultInfo
     */
    public ExceptionException(String message, Exception faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * @param message
     */
    public ExceptionException(String message) {
        super(message);
        faultInfo = faultInfo;
    }

    /**
     * @return returns fault bean: Exception
     */
    public Exception getFaultInfo() {
        // Null when built with the message-only constructor.
        return faultInfo;
    }

}
