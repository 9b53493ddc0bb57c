package cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"authentication", "doProjectNumber", "userName"})
@XmlRootElement(name = "Delete")
public class Delete {

    // The fields are serialised in the propOrder sequence authentication, doProjectNumber,
    // userName; reordering them would change the request the service validates.
    protected String authentication;
    // This carries the same element name as in the other request types, so one project number can
    // be reused across calls.
    protected String doProjectNumber;
    // A null userName drops the element from the request, and whether that is allowed is decided
    // by the remote service.
    protected String userName;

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

    /**
     * Gets the value of the userName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Sets the value of the userName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setUserName(String value) {
        this.userName = value;
    }

}
