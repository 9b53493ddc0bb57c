package cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="GetCurStepNoResult" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "getCurStepNoResult"
})
@XmlRootElement(name = "GetCurStepNoResponse")
public class GetCurStepNoResponse {

    // The explicit name is needed because the element begins with a capital G. Without it JAXB
    // would expect getCurStepNoResult and never fill this field.
    @XmlElement(name = "GetCurStepNoResult")
    protected String getCurStepNoResult;

    /**
     * Gets the value of the getCurStepNoResult property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getGetCurStepNoResult() {
        // Null means the result element was absent or did not match the capitalized name given
        // above.
        return getCurStepNoResult;
    }

    /**
     * Sets the value of the getCurStepNoResult property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setGetCurStepNoResult(String value) {
        this.getCurStepNoResult = value;
    }

}
