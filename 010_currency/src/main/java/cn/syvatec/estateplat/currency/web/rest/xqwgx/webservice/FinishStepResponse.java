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
 *         &lt;element name="finishStepResult" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "finishStepResult"
})
@XmlRootElement(name = "finishStepResponse")
public class FinishStepResponse {

    // With no XmlElement name, the Java field name maps to the element name finishStepResult,
    // starting lower case. The Get*Response classes are different because their elements start
    // with a capital.
    protected String finishStepResult;

    /**
     * Gets the value of the finishStepResult property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getFinishStepResult() {
        // Returns null when the response had no finishStepResult element, since the schema sets
        // minOccurs to 0.
        return finishStepResult;
    }

    /**
     * Sets the value of the finishStepResult property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setFinishStepResult(String value) {
        this.finishStepResult = value;
    }

}
