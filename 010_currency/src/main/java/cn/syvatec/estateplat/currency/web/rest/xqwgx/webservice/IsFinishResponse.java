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
 *         &lt;element name="IsFinishResult" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "isFinishResult"
})
@XmlRootElement(name = "IsFinishResponse")
public class IsFinishResponse {

    // The explicit name maps the capitalized IsFinishResult element. The Java field starts with a
    // lower-case letter so that it matches the propOrder entry isFinishResult.
    @XmlElement(name = "IsFinishResult")
    protected String isFinishResult;

    /**
     * Gets the value of the isFinishResult property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getIsFinishResult() {
        // The result is a string rather than a boolean, and it is null when the element is absent.
        return isFinishResult;
    }

    /**
     * Sets the value of the isFinishResult property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setIsFinishResult(String value) {
        this.isFinishResult = value;
    }

}
