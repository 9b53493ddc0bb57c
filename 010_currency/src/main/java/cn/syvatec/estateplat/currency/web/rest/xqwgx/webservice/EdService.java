package cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice;

import com.alnerex.config.AppConfig;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "EdService",
        wsdlLocation = "http://203.0.113.10:9696/sp4/EdService.asmx?wsdl",
        targetNamespace = "http://tempuri.org/")
public class EdService extends Service {

    /**
     * This is null when the URL literal fails to parse, and the no-argument constructors then pass
     * null on to Service.
     */
    public final static URL WSDL_LOCATION;

    public final static QName SERVICE = new QName("http://tempuri.org/", "EdService");
    public final static QName EdServiceSoap12 = new QName("http://tempuri.org/", "EdServiceSoap12");
    public final static QName EdServiceSoap = new QName("http://tempuri.org/", "EdServiceSoap");
    static {
        // The URL is built in a static block so a MalformedURLException can be caught, since a
        // final static field cannot be assigned by a throwing expression directly.
        URL url = null;
        try {
            // the WSDL address is a setting (xqw.edService.wsdl), not the fixed address of the annotation
            url = new URL(AppConfig.getProperty("xqw.edService.wsdl"));
        } catch (MalformedURLException e) {
            // The failure is only logged at INFO and not rethrown, so class loading still succeeds
            // with WSDL_LOCATION left null.
            Logger.getLogger(EdService.class.getName())
                    .log(Level.INFO,
                            "Can not initialize the default wsdl from {0}", AppConfig.getProperty("xqw.edService.wsdl"));
        }
        WSDL_LOCATION = url;
    }

    /**
     * Use this constructor or another that takes a URL to point at a different WSDL without
     * relying on the built-in address.
     */
    public EdService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public EdService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * This relies on the hard-coded WSDL_LOCATION; the service is built from that WSDL, so the
     * host must be reachable when the object is created.
     */
    public EdService() {
        super(WSDL_LOCATION, SERVICE);
    }

    public EdService(WebServiceFeature... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    public EdService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public EdService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     *
     * @return
     *     returns EdServiceSoap
     */
    @WebEndpoint(name = "EdServiceSoap12")
    public EdServiceSoap getEdServiceSoap12() {
        // The SOAP 1.2 port and the SOAP 1.1 port below share the EdServiceSoap interface; the
        // QName alone decides which binding the proxy uses.
        return super.getPort(EdServiceSoap12, EdServiceSoap.class);
    }

    /**
     *
     * @param features
     *     A list of {@link WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns EdServiceSoap
     */
    @WebEndpoint(name = "EdServiceSoap12")
    public EdServiceSoap getEdServiceSoap12(WebServiceFeature... features) {
        return super.getPort(EdServiceSoap12, EdServiceSoap.class, features);
    }

    /**
     *
     * @return
     *     returns EdServiceSoap
     */
    @WebEndpoint(name = "EdServiceSoap")
    public EdServiceSoap getEdServiceSoap() {
        // This returns a proxy for the SOAP 1.1 binding, declared under the port name
        // "EdServiceSoap" in the WSDL.
        return super.getPort(EdServiceSoap, EdServiceSoap.class);
    }

    /**
     *
     * @param features
     *     A list of {@link WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns EdServiceSoap
     */
    @WebEndpoint(name = "EdServiceSoap")
    public EdServiceSoap getEdServiceSoap(WebServiceFeature... features) {
        return super.getPort(EdServiceSoap, EdServiceSoap.class, features);
    }

}
