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
 *         &lt;element name="GetDoProjectsByDoneDateResult" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "getDoProjectsByDoneDateResult"
})
@XmlRootElement(name = "GetDoProjectsByDoneDateResponse")
public class GetDoProjectsByDoneDateResponse {

    // The explicit name matches the capitalized element GetDoProjectsByDoneDateResult, which the
    // field name alone would not produce.
    @XmlElement(name = "GetDoProjectsByDoneDateResult")
    protected String getDoProjectsByDoneDateResult;

    /**
     * Gets the value of the getDoProjectsByDoneDateResult property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getGetDoProjectsByDoneDateResult() {
        // Returns the raw result string, or null if the element was missing.
        return getDoProjectsByDoneDateResult;
    }

    /**
     * Sets the value of the getDoProjectsByDoneDateResult property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setGetDoProjectsByDoneDateResult(String value) {
        this.getDoProjectsByDoneDateResult = value;
    }

}
