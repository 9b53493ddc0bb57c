package cn.syvatec.estateplat.olcommon.util.taxation;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceFeature;

/**
 * JAX-WS service handle. Both constructors need the caller to supply the WSDL location and the
 * service QName, because no default location is built in here.
 */
public class LanlemexWebServiceService
        extends Service {


    /**
     * Creates a new instance of the service using the WSDL location provided.
     *
     * @param wsdlDocumentLocation
     * @param serviceName
     */
    public LanlemexWebServiceService(URL wsdlDocumentLocation, QName serviceName) {
        super(wsdlDocumentLocation, serviceName);

    }

    /**
     * Creates a new instance of the service using the WSDL location and service name provided.
     *
     * @param wsdlDocumentLocation
     * @param serviceName
     * @param features
     */
    public LanlemexWebServiceService(URL wsdlDocumentLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlDocumentLocation, serviceName, features);

    }

}
