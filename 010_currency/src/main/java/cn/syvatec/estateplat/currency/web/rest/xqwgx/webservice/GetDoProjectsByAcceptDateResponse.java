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
 *         &lt;element name="GetDoProjectsByAcceptDateResult" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "getDoProjectsByAcceptDateResult"
})
@XmlRootElement(name = "GetDoProjectsByAcceptDateResponse")
public class GetDoProjectsByAcceptDateResponse {

    // The element name begins with a capital, so this mapping is needed. Removing it would leave
    // the result null after every call.
    @XmlElement(name = "GetDoProjectsByAcceptDateResult")
    protected String getDoProjectsByAcceptDateResult;

    /**
     * Gets the value of the getDoProjectsByAcceptDateResult property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getGetDoProjectsByAcceptDateResult() {
        // The whole result comes back as one string, or as null when the element is missing.
        return getDoProjectsByAcceptDateResult;
    }

    /**
     * Sets the value of the getDoProjectsByAcceptDateResult property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setGetDoProjectsByAcceptDateResult(String value) {
        this.getDoProjectsByAcceptDateResult = value;
    }

}
