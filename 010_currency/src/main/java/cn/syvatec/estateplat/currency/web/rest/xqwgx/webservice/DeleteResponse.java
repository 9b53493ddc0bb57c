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
@XmlType(name = "", propOrder = {"deleteResult"})
@XmlRootElement(name = "DeleteResponse")
public class DeleteResponse {

    // "DeleteResult" must exactly match the element in the service reply, or this field stays
    // null.
    @XmlElement(name = "DeleteResult")
    protected String deleteResult;

    /**
     * Gets the value of the deleteResult property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDeleteResult() {
        // The result is returned as the service's raw string, and its meaning is left to the
        // caller.
        return deleteResult;
    }

    /**
     * Sets the value of the deleteResult property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDeleteResult(String value) {
        this.deleteResult = value;
    }

}
