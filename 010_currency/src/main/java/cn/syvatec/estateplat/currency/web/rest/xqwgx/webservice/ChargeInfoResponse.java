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
@XmlType(name = "", propOrder = {"chargeInfoResult"})
@XmlRootElement(name = "ChargeInfoResponse")
public class ChargeInfoResponse {

    // The capitalised name "ChargeInfoResult" has to match the reply element exactly; a mismatch
    // silently yields null rather than an error.
    @XmlElement(name = "ChargeInfoResult")
    protected String chargeInfoResult;

    /**
     * Gets the value of the chargeInfoResult property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getChargeInfoResult() {
        // Null here means the reply carried no ChargeInfoResult element, not that the call itself
        // failed.
        return chargeInfoResult;
    }

    /**
     * Sets the value of the chargeInfoResult property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setChargeInfoResult(String value) {
        this.chargeInfoResult = value;
    }

}
