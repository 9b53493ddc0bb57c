/*
 * Holds a reply wrapped in a RegResponse element, whose single child JAXB maps to one string.
 */
package cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "regResult"
})
@XmlRootElement(name = "RegResponse")
public class RegResponse {

    // The explicit name maps the capitalised RegResult element, which differs from the field name.
    @XmlElement(name = "RegResult")
    protected String regResult;

    public String getRegResult() {
        return regResult;
    }

    public void setRegResult(String value) {
        this.regResult = value;
    }

}
