/*
 * JAX-WS client Service subclass for the ds service. At class load it builds a default WSDL URL
 * from the ckwWebService.address system property. It exposes the service and port QNames and
 * returns typed DsConvertDataHandle proxies through getPort. Callers either rely on that default
 * through the no-argument constructor or pass their own URL and service QName, as the client's
 * main does. Because the default is fixed once in a static block, changing the property after this
 * class has loaded has no effect on WSDL_LOCATION.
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

@WebServiceClient(name = "DsConvertDataService", 
                  wsdlLocation = "http://10.10.0.23:89/ckwWebService/DsConvertData?wsdl",
                  targetNamespace = "http://ds.service.webService.ckw.tdh/") 
public class DsConvertDataService extends Service {

    /**
     * Null when the built address is not a valid URL; for example, a property value of "ckw"
     * yields "ckw/DsConvertData?wsdl", which has no protocol, so the URL constructor throws.
     */
    public final static URL WSDL_LOCATION;

    public final static QName SERVICE = new QName("http://ds.service.webService.ckw.tdh/", "DsConvertDataService");
    /**
     * The port QName passed to getPort must match the port name in the WSDL, which is also the
     * portName declared on DsConvertDataHandleImpl.
     */
    public final static QName DsConvertDataPort = new QName("http://ds.service.webService.ckw.tdh/", "DsConvertDataPort");
    static {
        URL url = null;
        String address = System.getProperty("ckwWebService.address", "http://localhost:89/ckwWebService") + "/DsConvertData?wsdl";
        try {
            url = new URL(address);
        } catch (MalformedURLException e) {
            Logger.getLogger(DsConvertDataService.class.getName())
                .log(Level.INFO, 
                     "Can not initialize the default wsdl from {0}", address);
        }
        // The assignment sits after the try block so that the final field is set exactly once on
        // both paths.
        WSDL_LOCATION = url;
    }

    public DsConvertDataService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    /**
     * This constructor uses WSDL_LOCATION, so it inherits a null location if the static block
     * could not build one.
     */
    public DsConvertDataService() {
        super(WSDL_LOCATION, SERVICE);
    }
    
    public DsConvertDataService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }




    /**
     *
     * @return
     *     returns DsConvertDataHandle
     */
    @WebEndpoint(name = "DsConvertDataPort")
    public DsConvertDataHandle getDsConvertDataPort() {
        // Returns a dynamic proxy; each method call on it becomes a SOAP request to the endpoint
        // address given in the WSDL.
        return super.getPort(DsConvertDataPort, DsConvertDataHandle.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns DsConvertDataHandle
     */
    @WebEndpoint(name = "DsConvertDataPort")
    public DsConvertDataHandle getDsConvertDataPort(WebServiceFeature... features) {
        // The features are applied to this proxy only, for example to enable addressing or MTOM;
        // features not listed keep their defaults.
        return super.getPort(DsConvertDataPort, DsConvertDataHandle.class, features);
    }

   

}
