/*
 * JAX-WS client class for the registration log data exchange service. It holds the default WSDL
 * location, the service name and three port names, and hands out proxies that implement
 * RegistrationLogDataExchangePortType. A static initializer builds the default WSDL URL once, when
 * the class loads. The no-argument constructor uses that URL, and the other constructors let a
 * caller supply a location and, optionally, a service name. Each getter asks the Service base
 * class for a proxy bound to one of the three ports. The varargs getters also apply
 * WebServiceFeature settings. Callers then invoke exchangeInfo on the proxy they get back.
 */
package cn.syvatec.estateplat.exchange.wsdl2java.accessLog;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

/**
 * The service name and target namespace here must match the WSDL, and the SERVICE constant below
 * repeats them.
 */
@WebServiceClient(name = "registrationLog.dataExchange", wsdlLocation = "http://10.255.5.121:8081/uaccess/services/registrationLog.dataExchange?wsdl", targetNamespace = "http://loushang.ws")
public class RegistrationLogDataExchange extends Service
{
    /**
     * This stays null if the URL cannot be parsed, and the no-argument constructor then passes
     * that null to Service.
     */
    public static final URL WSDL_LOCATION;
    /**
     * This must name the service element in the WSDL. The default constructor and the
     * single-argument constructor both use it.
     */
    public static final QName SERVICE = new QName("http://loushang.ws", "registrationLog.dataExchange");
    /**
     * Each port name passed to getPort must appear under the service in the WSDL, or no proxy can
     * be created for it.
     */
    public final static QName IUaccessService4RegLogHttpSoap11Endpoint = new QName("http://loushang.ws", "IUaccessService4RegLogHttpSoap11Endpoint");
    public final static QName IUaccessService4RegLogHttpEndpoint = new QName("http://loushang.ws", "IUaccessService4RegLogHttpEndpoint");
    public final static QName IUaccessService4RegLogHttpSoap12Endpoint = new QName("http://loushang.ws", "IUaccessService4RegLogHttpSoap12Endpoint");
    static {
        // The local starts as null so that the blank final field below is assigned exactly once,
        // even when parsing fails.
        URL url = null;
        try {
            // Building the URL only parses the string and does not connect to anything.
            url = new URL("http://10.255.5.121:8081/uaccess/services/registrationLog.dataExchange?wsdl");
        } catch (MalformedURLException e) {
            // The failure is logged at INFO level and swallowed, so the class still loads, with a
            // null default location.
            java.util.logging.Logger.getLogger(cn.syvatec.estateplat.exchange.wsdl2java.accessLog.RegistrationLogDataExchange.class.getName())
                    .log(java.util.logging.Level.INFO,
                            "Can not initialize the default wsdl from {0}", "http://10.255.5.121:8081/uaccess/services/registrationLog.dataExchange?wsdl");
        }
        // The field is assigned after the try block so the compiler sees it definitely assigned on
        // both paths.
        WSDL_LOCATION = url;
    }

    /**
     * A caller-supplied WSDL location, such as a local copy, paired with the default service name.
     */
    public RegistrationLogDataExchange(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    /**
     * The caller overrides both the WSDL location and the service name, which must then match each
     * other.
     */
    public RegistrationLogDataExchange(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Depends on the static WSDL_LOCATION, which may be null if the initializer failed.
     */
    public RegistrationLogDataExchange() {
        super(WSDL_LOCATION, SERVICE);
    }

    /**
     * 
     * @return
     *     returns RegistrationLogDataExchangePortType
     */
    @WebEndpoint(name = "IUaccessService4RegLogHttpSoap11Endpoint")
    public RegistrationLogDataExchangePortType getIUaccessService4RegLogHttpSoap11Endpoint() {
        // The proxy is typed by the port interface, whose annotations drive how calls map to SOAP
        // messages.
        return super.getPort(IUaccessService4RegLogHttpSoap11Endpoint, RegistrationLogDataExchangePortType.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns RegistrationLogDataExchangePortType
     */
    @WebEndpoint(name = "IUaccessService4RegLogHttpSoap11Endpoint")
    public RegistrationLogDataExchangePortType getIUaccessService4RegLogHttpSoap11Endpoint(WebServiceFeature... features) {
        // Features that are not listed keep their default values on the proxy.
        return super.getPort(IUaccessService4RegLogHttpSoap11Endpoint, RegistrationLogDataExchangePortType.class, features);
    }

    /**
     * 
     * @return
     *     returns RegistrationLogDataExchangePortType
     */
    @WebEndpoint(name = "IUaccessService4RegLogHttpEndpoint")
    public RegistrationLogDataExchangePortType getIUaccessService4RegLogHttpEndpoint() {
        // Same interface as the SOAP 1.1 getter, but bound to the HttpEndpoint port.
        return super.getPort(IUaccessService4RegLogHttpEndpoint, RegistrationLogDataExchangePortType.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns RegistrationLogDataExchangePortType
     */
    @WebEndpoint(name = "IUaccessService4RegLogHttpEndpoint")
    public RegistrationLogDataExchangePortType getIUaccessService4RegLogHttpEndpoint(WebServiceFeature... features) {
        // Same as above, with the given features applied to the proxy.
        return super.getPort(IUaccessService4RegLogHttpEndpoint, RegistrationLogDataExchangePortType.class, features);
    }

    /**
     * 
     * @return
     *     returns RegistrationLogDataExchangePortType
     */
    @WebEndpoint(name = "IUaccessService4RegLogHttpSoap12Endpoint")
    public RegistrationLogDataExchangePortType getIUaccessService4RegLogHttpSoap12Endpoint() {
        // Binds the proxy to the SOAP 1.2 port.
        return super.getPort(IUaccessService4RegLogHttpSoap12Endpoint, RegistrationLogDataExchangePortType.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns RegistrationLogDataExchangePortType
     */
    @WebEndpoint(name = "IUaccessService4RegLogHttpSoap12Endpoint")
    public RegistrationLogDataExchangePortType getIUaccessService4RegLogHttpSoap12Endpoint(WebServiceFeature... features) {
        // SOAP 1.2 port with the given features applied.
        return super.getPort(IUaccessService4RegLogHttpSoap12Endpoint, RegistrationLogDataExchangePortType.class, features);
    }

}
