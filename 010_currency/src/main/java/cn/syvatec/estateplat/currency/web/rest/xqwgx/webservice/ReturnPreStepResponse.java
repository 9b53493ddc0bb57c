/*
 * Holds the reply to ReturnPreStep: JAXB maps the single child of a ReturnPreStepResponse element
 * to one string field.
 */
package cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "returnPreStepResult"
})
@XmlRootElement(name = "ReturnPreStepResponse")
public class ReturnPreStepResponse {

    // The explicit name binds the capitalised ReturnPreStepResult element, which the field-derived
    // default would miss.
    @XmlElement(name = "ReturnPreStepResult")
    protected String returnPreStepResult;

    public String getReturnPreStepResult() {
        return returnPreStepResult;
    }

    public void setReturnPreStepResult(String value) {
        this.returnPreStepResult = value;
    }

}
