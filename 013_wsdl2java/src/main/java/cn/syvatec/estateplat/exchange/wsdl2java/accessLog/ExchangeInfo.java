package cn.syvatec.estateplat.exchange.wsdl2java.accessLog;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, so JAXB reads and writes args0 without going through the accessors
 * below.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "args0"
})
@XmlRootElement(name = "exchangeInfo")
public class ExchangeInfo {

    // Held as a JAXBElement rather than a plain String so the element can be told apart when
    // absent versus present but nil.
    @XmlElementRef(name = "args0", type = JAXBElement.class)
    protected JAXBElement<String> args0;

    /**
     * Gets the value of the args0 property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getArgs0() {
        return args0;
    }

    /**
     * Sets the value of the args0 property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setArgs0(JAXBElement<String> value) {
        // A null value clears the element, so args0 is left out of the marshalled request.
        this.args0 = value;
    }

}
