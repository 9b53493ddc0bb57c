package cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>AlterInfoNewResponse complex type的 Java 类。
 * *
 * *<p>下面的模式片段指定包含在此类中的预期内容。
 * *
 * *<pre>
 * &lt;complexType&gt;
 * &lt;complexContent&gt;
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 * &lt;sequence&gt;
 * &lt;element name="AlterInfoNewResult" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 * &lt;/sequence&gt;
 * &lt;/restriction&gt;
 * &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "alterInfoNewResult"
})
@XmlRootElement(name = "AlterInfoNewResponse")
public class AlterInfoNewResponse {

    // The explicit name keeps the capital A in the element name, which the default field-name
    // mapping would lower-case.
    @XmlElement(name = "AlterInfoNewResult")
    protected String alterInfoNewResult;

    /**
     * 获取alterInfoNewResult属性的值。
     * *
     * * @return
     * *     possible object is
     * *     {@link String }
     * *
     */
    public String getAlterInfoNewResult() {
        return alterInfoNewResult;
    }

    /**
     * 设置alterInfoNewResult属性的值。
     * *
     * * @param value
     * *     allowed object is
     * *     {@link String }
     * *
     */
    public void setAlterInfoNewResult(String value) {
        this.alterInfoNewResult = value;
    }

}
