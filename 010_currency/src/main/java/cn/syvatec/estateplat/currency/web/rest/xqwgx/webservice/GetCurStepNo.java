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
 *         &lt;element name="doProjectNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "authentication",
        "doProjectNumber"
})
@XmlRootElement(name = "GetCurStepNo")
public class GetCurStepNo {

    // Both fields are optional strings. A missing element leaves the field null, while an empty
    // element gives an empty string, so callers can tell the two apart.
    protected String authentication;
    // This field's name must stay equal to the doProjectNumber entry in propOrder. Without an
    // XmlElement name, the field name is also the XML element name.
    protected String doProjectNumber;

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
     * Gets the value of the doProjectNumber property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDoProjectNumber() {
        return doProjectNumber;
    }

    /**
     * Sets the value of the doProjectNumber property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDoProjectNumber(String value) {
        this.doProjectNumber = value;
    }

}
