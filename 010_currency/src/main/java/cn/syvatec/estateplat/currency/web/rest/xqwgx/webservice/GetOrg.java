package cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 *         &lt;element name="authentication" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="orgNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "authentication",
        "orgNumber"
})
@XmlRootElement(name = "GetOrg")
public class GetOrg {

    // Both are optional. Note that the element here is orgNumber, whereas the GetDoProjects
    // requests use orgNo.
    protected String authentication;
    // The field name must match the orgNumber entry in propOrder and is also the XML element name.
    protected String orgNumber;

    /**
     * Gets the value of the authentication property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getAuthentication() {
        return authentication;
    }

    /**
     * Sets the value of the authentication property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setAuthentication(String value) {
        this.authentication = value;
    }

    /**
     * Gets the value of the orgNumber property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getOrgNumber() {
        return orgNumber;
    }

    /**
     * Sets the value of the orgNumber property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setOrgNumber(String value) {
        this.orgNumber = value;
    }

}
