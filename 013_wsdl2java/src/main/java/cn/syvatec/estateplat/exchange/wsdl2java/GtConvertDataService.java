/*
 * A JAX-WS Service subclass that clients use to get GtConvertDataHandle proxies. The default WSDL
 * URL is built once, when the class loads, from the ckwWebService.address system property. Callers
 * can pass a different WSDL URL, and a different service name, through the constructors. The
 * getGtConvertDataPort methods ask the base Service for a proxy bound to the GtConvertDataPort
 * port, optionally with extra features.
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

@WebServiceClient(name = "GtConvertDataService", 
                  wsdlLocation = "http://10.10.0.23:89/ckwWebService/GtConvertData?wsdl",
                  targetNamespace = "http://gt.service.webService.ckw.tdh/") 
public class GtConvertDataService extends Service {

    /**
     * This is set once in the static block, so changing the property after the class has loaded
     * has no effect on it.
     */
    public final static URL WSDL_LOCATION;

    public final static QName SERVICE = new QName("http://gt.service.webService.ckw.tdh/", "GtConvertDataService");
    /**
     * The port QName selects which endpoint of the WSDL service the getPort calls bind to.
     */
    public final static QName GtConvertDataPort = new QName("http://gt.service.webService.ckw.tdh/", "GtConvertDataPort");

    static {
        // Stays null if the address cannot be parsed, so WSDL_LOCATION may be null.
        URL url = null;
        // With the property unset, the URL is the localhost default followed by
        // "/GtConvertData?wsdl".
        String address = System.getProperty("ckwWebService.address", "http://localhost:89/ckwWebService") + "/GtConvertData?wsdl";
        try {
            url = new URL(address);
        } catch (MalformedURLException e) {
            // Failure is only logged at INFO level, and url stays null.
            Logger.getLogger(GtConvertDataService.class.getName()).log(
                Level.INFO, 
                "Can not initialize the default wsdl from {0}", address);
        }
        WSDL_LOCATION = url;
    }

    /**
     * Uses the fixed SERVICE name, so the given WSDL must declare a service with that name.
     */
    public GtConvertDataService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public GtConvertDataService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Fails at construction if WSDL_LOCATION is null or cannot be read.
     */
    public GtConvertDataService() {
        super(WSDL_LOCATION, SERVICE);
    }

    /**
     * 
     * @return
     *     returns GtConvertDataHandle
     */
    @WebEndpoint(name = "GtConvertDataPort")
    public GtConvertDataHandle getGtConvertDataPort() {
        return super.getPort(GtConvertDataPort, GtConvertDataHandle.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns GtConvertDataHandle
     */
    @WebEndpoint(name = "GtConvertDataPort")
    public GtConvertDataHandle getGtConvertDataPort(WebServiceFeature... features) {
        // Features not passed in keep their default values on the proxy.
        return super.getPort(GtConvertDataPort, GtConvertDataHandle.class, features);
    }

}
