/*
 * Wraps the one string this web-service call returns. JAXB reads and writes the _return field
 * directly under FIELD access, and @XmlElement keeps the element name return, which Java forbids
 * as an identifier.
 */
package cn.syvatec.estateplat.exchange.wsdl2java;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB response wrapper for gtfeedXzkzInfo; the single child element is named "return".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "gtfeedXzkzInfoResponse", propOrder = {
    "_return"
})
public class GtfeedXzkzInfoResponse {

    @XmlElement(name = "return")
    protected String _return;

    public String getReturn() {
        return _return;
    }

    public void setReturn(String value) {
        this._return = value;
    }

}
