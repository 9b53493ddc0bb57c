package cn.syvatec.estateplat.exchange.wsdl2java.accessLog;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * The empty namespace matches the unqualified child elements declared with targetNamespace ""
     * on the port type.
     */
    private final static QName _ExchangeInfoArgs0_QNAME = new QName("", "args0");
    private final static QName _ExchangeInfoResponseReturn_QNAME = new QName("", "return");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: accessLog
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ExchangeInfo }
     * 
     */
    public ExchangeInfo createExchangeInfo() {
        return new ExchangeInfo();
    }

    /**
     * Create an instance of {@link ExchangeInfoResponse }
     * 
     */
    public ExchangeInfoResponse createExchangeInfoResponse() {
        return new ExchangeInfoResponse();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "args0", scope = ExchangeInfo.class)
    public JAXBElement<String> createExchangeInfoArgs0(String value) {
        // The scope ties this declaration to ExchangeInfo only, so an args0 element elsewhere does
        // not resolve to it.
        return new JAXBElement<String>(_ExchangeInfoArgs0_QNAME, String.class, ExchangeInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "return", scope = ExchangeInfoResponse.class)
    public JAXBElement<String> createExchangeInfoResponseReturn(String value) {
        // Scoped to ExchangeInfoResponse, so "return" resolves to this declaration only inside
        // that wrapper.
        return new JAXBElement<String>(_ExchangeInfoResponseReturn_QNAME, String.class, ExchangeInfoResponse.class, value);
    }

}
