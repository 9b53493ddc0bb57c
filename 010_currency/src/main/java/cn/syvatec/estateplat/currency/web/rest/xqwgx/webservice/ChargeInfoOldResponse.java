package cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"chargeInfoOldResult"})
@XmlRootElement(name = "ChargeInfoOldResponse")
public class ChargeInfoOldResponse {

    // The element name "ChargeInfoOldResult" must match the service's reply exactly, or
    // unmarshalling leaves this field null.
    @XmlElement(name = "ChargeInfoOldResult")
    protected String chargeInfoOldResult;

    /**
     * Gets the value of the chargeInfoOldResult property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getChargeInfoOldResult() {
        // The result comes back as one plain string, so any structure in the reply has to be
        // parsed by the caller.
        return chargeInfoOldResult;
    }

    /**
     * Sets the value of the chargeInfoOldResult property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setChargeInfoOldResult(String value) {
        this.chargeInfoOldResult = value;
    }

}
