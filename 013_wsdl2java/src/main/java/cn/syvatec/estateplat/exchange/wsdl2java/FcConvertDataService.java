/*
 * JAX-WS client view of the FcConvertDataService WSDL service. A static initializer fixes a
 * default WSDL URL from a system property. The constructors pick the WSDL location and service
 * name, and getFcConvertDataPort returns a typed FcConvertDataHandle proxy bound to the
 * FcConvertDataPort port. The default constructor relies on that initializer, which the JVM runs
 * before any constructor.
 */
package cn.syvatec.estateplat.exchange.wsdl2java;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "FcConvertDataService", 
                  wsdlLocation = "http://10.10.0.23:89/ckwWebService/FcConvertData?wsdl",
                  targetNamespace = "http://fc.service.webService.ckw.tdh/") 
public class FcConvertDataService extends Service
{

    /**
     * Assigned once in the static block; null when the computed address is not a valid URL.
     */
    public final static URL WSDL_LOCATION;

    public final static QName SERVICE = new QName("http://fc.service.webService.ckw.tdh/", "FcConvertDataService");
    public final static QName FcConvertDataPort = new QName("http://fc.service.webService.ckw.tdh/", "FcConvertDataPort");
    static {
        URL url = null;
        // A property value B becomes B + "/FcConvertData?wsdl"; without the property, the
        // localhost default base is used.
        String address = System.getProperty("ckwWebService.address", "http://localhost:89/ckwWebService") + "/FcConvertData?wsdl";
        try {
            url = new URL(address);
        } catch (MalformedURLException e) {
            Logger.getLogger(FcConvertDataService.class.getName())
                .log(Level.INFO, 
                     "Can not initialize the default wsdl from {0}", address);
        }
        WSDL_LOCATION = url;
    }

    public FcConvertDataService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public FcConvertDataService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Uses the precomputed WSDL_LOCATION and the SERVICE name.
     */
    public FcConvertDataService() {
        super(WSDL_LOCATION, SERVICE);
    }

    /**
     * 
     * @return
     *     returns FcConvertDataHandle
     */
    @WebEndpoint(name = "FcConvertDataPort")
    public FcConvertDataHandle getFcConvertDataPort() {
        // The FcConvertDataPort QName selects which port of the WSDL service the proxy talks to.
        return super.getPort(FcConvertDataPort, FcConvertDataHandle.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns FcConvertDataHandle
     */
    @WebEndpoint(name = "FcConvertDataPort")
    public FcConvertDataHandle getFcConvertDataPort(WebServiceFeature... features) {
        return super.getPort(FcConvertDataPort, FcConvertDataHandle.class, features);
    }

}
