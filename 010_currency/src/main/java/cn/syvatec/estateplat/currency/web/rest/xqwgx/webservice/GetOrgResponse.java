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
 *         &lt;element name="GetOrgResult" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "getOrgResult"
})
@XmlRootElement(name = "GetOrgResponse")
public class GetOrgResponse {

    // Needed because the response element GetOrgResult begins with a capital letter.
    @XmlElement(name = "GetOrgResult")
    protected String getOrgResult;

    /**
     * Gets the value of the getOrgResult property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getGetOrgResult() {
        // Null when the response has no GetOrgResult element.
        return getOrgResult;
    }

    /**
     * Sets the value of the getOrgResult property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setGetOrgResult(String value) {
        this.getOrgResult = value;
    }

}
