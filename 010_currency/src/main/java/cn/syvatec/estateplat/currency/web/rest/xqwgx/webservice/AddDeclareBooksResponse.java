package cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * &lt;p&gt;anonymous complex type的 Java 类。
 * 
 * &lt;p&gt;下面的模式片段指定包含在此类中的预期内容。
 * 
 * &lt;pre&gt;
 * &amp;lt;complexType&gt;
 *   &amp;lt;complexContent&gt;
 *     &amp;lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &amp;lt;sequence&gt;
 *         &amp;lt;element name="addDeclareBooksResult" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *       &amp;lt;/sequence&gt;
 *     &amp;lt;/restriction&gt;
 *   &amp;lt;/complexContent&gt;
 * &amp;lt;/complexType&gt;
 * &lt;/pre&gt;
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "addDeclareBooksResult"
})
@XmlRootElement(name = "addDeclareBooksResponse")
public class AddDeclareBooksResponse {

    // Null when the addDeclareBooksResult element is missing, since the schema allows minOccurs 0.
    protected String addDeclareBooksResult;

    /**
     * 获取addDeclareBooksResult属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAddDeclareBooksResult() {
        return addDeclareBooksResult;
    }

    /**
     * 设置addDeclareBooksResult属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAddDeclareBooksResult(String value) {
        this.addDeclareBooksResult = value;
    }

}
