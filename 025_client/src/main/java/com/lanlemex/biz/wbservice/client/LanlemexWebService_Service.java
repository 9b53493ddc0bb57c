package com.lanlemex.biz.wbservice.client;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "lanlemexWebService", 
                  wsdlLocation = "http://203.0.113.76:9001/service/lanlemexWebService?wsdl",
                  targetNamespace = "http://www.lanlemex.com.cn/soa_service/") 
public class LanlemexWebService_Service extends Service {

    /**
     * Null if the URL could not be built; the no-argument constructor then passes null to Service.
     */
    private final static URL CSSNJWEBSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(LanlemexWebService_Service.class.getName());

    static {
        // Stays null when the URL constructor throws, so the final field is always assigned
        // exactly once.
        URL url = null;
        try {
            // resolve the wsdl location relative to this class's package
            URL baseUrl = LanlemexWebService_Service.class.getResource(".");
            // The spec is absolute, so the base URL is ignored and the result is the WSDL address
            // that the setting names; creating the service fetches it over the network.
            url = new URL(baseUrl, System.getProperty("lanlemexWebService.wsdl", "http://localhost:8080/services/lanlemexWebService?wsdl"));
        } catch (MalformedURLException e) {
            // Nothing is retried here; the field is simply left null after logging.
            logger.warning("Failed to create URL for the wsdl Location: 'http://203.0.113.76:9001/service/lanlemexWebService?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        CSSNJWEBSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Use this to point at another WSDL copy or service name without touching the compiled-in
     * location.
     */
    public LanlemexWebService_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public LanlemexWebService_Service() {
        super(CSSNJWEBSERVICE_WSDL_LOCATION, new QName("http://www.lanlemex.com.cn/soa_service/", "lanlemexWebService"));
    }
    

    /**
     *
     * @return
     *     returns LanlemexWebService
     */
    @WebEndpoint(name = "lanlemexHttpServicePort")
    public LanlemexWebService getLanlemexHttpServicePort() {
        // The port QName must match the port name in the WSDL or getPort fails.
        return super.getPort(new QName("http://www.lanlemex.com.cn/soa_service/", "lanlemexHttpServicePort"), LanlemexWebService.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy. Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns LanlemexWebService
     */
    @WebEndpoint(name = "lanlemexHttpServicePort")
    public LanlemexWebService getLanlemexHttpServicePort(WebServiceFeature... features) {
        // Features not listed keep their defaults, as the Javadoc above says.
        return super.getPort(new QName("http://www.lanlemex.com.cn/soa_service/", "lanlemexHttpServicePort"), LanlemexWebService.class, features);
    }

}
