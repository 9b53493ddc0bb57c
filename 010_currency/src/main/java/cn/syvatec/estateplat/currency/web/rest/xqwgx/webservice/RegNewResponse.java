/*
 * Holds the reply to RegNew: JAXB reads the single child of a RegNewResponse element into one
 * string.
 */
package cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "regNewResult"
})
@XmlRootElement(name = "RegNewResponse")
public class RegNewResponse {

    // The explicit name keeps the capitalised element RegNewResult instead of the field-derived
    // default.
    @XmlElement(name = "RegNewResult")
    protected String regNewResult;

    public String getRegNewResult() {
        return regNewResult;
    }

    public void setRegNewResult(String value) {
        this.regNewResult = value;
    }

}
