/*
 * Request wrapper named by GtConvertDataHandle.getXzkzgtList; the lower-case gt in the class name
 * matches that operation.
 */
package cn.syvatec.estateplat.exchange.wsdl2java;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getXzkzgtList", propOrder = {
    "arg0"
})
public class GetXzkzgtList {

    // Holds the operation's only argument; null until set.
    protected String arg0;

    public String getArg0() {
        return arg0;
    }

    public void setArg0(String value) {
        this.arg0 = value;
    }

}
