/*
 * Declares an RPC-style SOAP service with one operation, QSWSXXHQ, which takes an XML string in
 * part xmlStr and returns a string in part return.
 */
package cn.syvatec.estateplat.olcommon.cxf.lsjk;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService(targetNamespace = "http://www.nankaistar.com", name = "landTaxWebserviceService")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface LandTaxDataService {

    @WebResult(name = "return", targetNamespace = "http://www.nankaistar.com",partName = "return")
    @WebMethod
    public String QSWSXXHQ(
            @WebParam(partName = "xmlStr", name = "xmlStr")
                    String xmlStr
    );
}
