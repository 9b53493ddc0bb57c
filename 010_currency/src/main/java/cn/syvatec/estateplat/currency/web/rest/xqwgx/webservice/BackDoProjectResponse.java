package cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>BackDoProjectResponse complex type的 Java 类。
 * *
 * *<p>下面的模式片段指定包含在此类中的预期内容。
 * *
 * *<pre>
 * &lt;complexType&gt;
 * &lt;complexContent&gt;
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 * &lt;sequence&gt;
 * &lt;element name="BackDoProjectResult" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 * &lt;/sequence&gt;
 * &lt;/restriction&gt;
 * &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "backDoProjectResult"
})
@XmlRootElement(name = "BackDoProjectResponse")
public class BackDoProjectResponse {

    // The element name BackDoProjectResult differs from the field's case. Without this mapping the
    // response value would be read as null.
    @XmlElement(name = "BackDoProjectResult")
    protected String backDoProjectResult;

    /**
     * 获取backDoProjectResult属性的值。
     * *
     * * @return
     * *     possible object is
     * *     {@link String }
     * *
     */
    public String getBackDoProjectResult() {
        return backDoProjectResult;
    }

    /**
     * 设置backDoProjectResult属性的值。
     * *
     * * @param value
     * *     allowed object is
     * *     {@link String }
     * *
     */
    public void setBackDoProjectResult(String value) {
        this.backDoProjectResult = value;
    }

}
