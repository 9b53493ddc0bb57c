package cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>AlterInfoResponse complex type的 Java 类。
 * *
 * *<p>下面的模式片段指定包含在此类中的预期内容。
 * *
 * *<pre>
 * &lt;complexType&gt;
 * &lt;complexContent&gt;
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 * &lt;sequence&gt;
 * &lt;element name="AlterInfoResult" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 * &lt;/sequence&gt;
 * &lt;/restriction&gt;
 * &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "alterInfoResult"
})
@XmlRootElement(name = "AlterInfoResponse")
public class AlterInfoResponse {

    // The name is set explicitly because the XML element starts with an upper-case letter, unlike
    // the Java field.
    @XmlElement(name = "AlterInfoResult")
    protected String alterInfoResult;

    /**
     * 获取alterInfoResult属性的值。
     * *
     * * @return
     * *     possible object is
     * *     {@link String }
     * *
     */
    public String getAlterInfoResult() {
        return alterInfoResult;
    }

    /**
     * 设置alterInfoResult属性的值。
     * *
     * * @param value
     * *     allowed object is
     * *     {@link String }
     * *
     */
    public void setAlterInfoResult(String value) {
        this.alterInfoResult = value;
    }

}
