/*
 * JAXB binding of the getXzcxFcList XML type, carrying a single string element, arg0.
 */
package cn.syvatec.estateplat.exchange.wsdl2java;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getXzcxFcList", propOrder = {
    "arg0"
})
public class GetXzcxFcList {

    // Bound directly by field access; stays null until set or unmarshalled.
    protected String arg0;

    public String getArg0() {
        return arg0;
    }

    public void setArg0(String value) {
        this.arg0 = value;
    }

}
