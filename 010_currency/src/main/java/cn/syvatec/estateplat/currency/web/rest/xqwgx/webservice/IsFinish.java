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
@XmlRootElement(name = "IsFinish")
public class IsFinish {

    // Both fields are optional strings, and a null one leaves its element out of the request.
    protected String authentication;
    // This field's name is tied both to propOrder and to the doProjectNumber element name.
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
