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
@XmlType(name = "", propOrder = {"createDoProjectDocResult"})
@XmlRootElement(name = "CreateDoProjectDocResponse")
public class CreateDoProjectDocResponse {

    // "CreateDoProjectDocResult" must match the response element name character for character; any
    // other spelling leaves this property null after unmarshalling.
    @XmlElement(name = "CreateDoProjectDocResult")
    protected String createDoProjectDocResult;

    /**
     * Gets the value of the createDoProjectDocResult property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCreateDoProjectDocResult() {
        // The caller receives the raw result string and must interpret it, because no parsing
        // happens here.
        return createDoProjectDocResult;
    }

    /**
     * Sets the value of the createDoProjectDocResult property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCreateDoProjectDocResult(String value) {
        this.createDoProjectDocResult = value;
    }

}
