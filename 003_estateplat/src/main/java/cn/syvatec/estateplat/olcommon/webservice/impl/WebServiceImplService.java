/*
 * JAX-WS client built without a WSDL: the port is added by hand at the configured endpoint and a
 * proxy for IWebService is returned.
 */
package cn.syvatec.estateplat.olcommon.webservice.impl;

import cn.syvatec.estateplat.olcommon.webservice.IWebService;

import com.alnerex.config.AppConfig;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.soap.SOAPBinding;

/**
 * The client of the gas company's transfer service {@link IWebService}, at the address of the setting tz.rqfgh.wsdlUrl.
 */
@WebServiceClient(name = "WebServiceImplService", targetNamespace = "http://webservice.rqgh/")
public class WebServiceImplService extends Service {

    private static final QName SERVICE = new QName("http://webservice.rqgh/", "WebServiceImplService");
    private static final QName PORT = new QName("http://webservice.rqgh/", "WebServiceImplPort");

    public WebServiceImplService() {
        // A null WSDL location means nothing is fetched at construction.
        super(null, SERVICE);
    }

    public IWebService getWebServiceImplPort() {
        // The setting is trimmed and "?wsdl" removed, leaving the endpoint address.
        String address = AppConfig.getProperty("tz.rqfgh.wsdlUrl").trim().replace("?wsdl", "");
        addPort(PORT, SOAPBinding.SOAP11HTTP_BINDING, address);
        return getPort(PORT, IWebService.class);
    }
}
