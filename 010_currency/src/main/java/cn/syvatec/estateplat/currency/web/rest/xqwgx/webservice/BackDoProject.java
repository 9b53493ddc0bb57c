package cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>BackDoProject complex type的 Java 类。
 * *
 * *<p>下面的模式片段指定包含在此类中的预期内容。
 * *
 * *<pre>
 * &lt;complexType&gt;
 * &lt;complexContent&gt;
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 * &lt;sequence&gt;
 * &lt;element name="authentication" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 * &lt;element name="doProjectNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 * &lt;element name="userName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 * &lt;element name="operateDate" type="{http://www.w3.org/2001/XMLSchema}dateTime"/&gt;
 * &lt;/sequence&gt;
 * &lt;/restriction&gt;
 * &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "authentication",
        "doProjectNumber",
        "userName",
        "operateDate"
})
@XmlRootElement(name = "BackDoProject")
public class BackDoProject {

    // These three strings are optional; of the four elements, only operateDate is required.
    protected String authentication;
    protected String doProjectNumber;
    protected String userName;
    // A required dateTime with no default, so the caller must set operateDate before the object is
    // marshalled.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar operateDate;

    /**
     * 获取authentication属性的值。
     * *
     * * @return
     * *     possible object is
     * *     {@link String }
     * *
     */
    public String getAuthentication() {
        return authentication;
    }

    /**
     * 设置authentication属性的值。
     * *
     * * @param value
     * *     allowed object is
     * *     {@link String }
     * *
     */
    public void setAuthentication(String value) {
        this.authentication = value;
    }

    /**
     * 获取doProjectNumber属性的值。
     * *
     * * @return
     * *     possible object is
     * *     {@link String }
     * *
     */
    public String getDoProjectNumber() {
        return doProjectNumber;
    }

    /**
     * 设置doProjectNumber属性的值。
     * *
     * * @param value
     * *     allowed object is
     * *     {@link String }
     * *
     */
    public void setDoProjectNumber(String value) {
        this.doProjectNumber = value;
    }

    /**
     * 获取userName属性的值。
     * *
     * * @return
     * *     possible object is
     * *     {@link String }
     * *
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 设置userName属性的值。
     * *
     * * @param value
     * *     allowed object is
     * *     {@link String }
     * *
     */
    public void setUserName(String value) {
        this.userName = value;
    }

    /**
     * 获取operateDate属性的值。
     * *
     * * @return
     * *     possible object is
     * *     {@link XMLGregorianCalendar }
     * *
     */
    public XMLGregorianCalendar getOperateDate() {
        return operateDate;
    }

    /**
     * 设置operateDate属性的值。
     * *
     * * @param value
     * *     allowed object is
     * *     {@link XMLGregorianCalendar }
     * *
     */
    public void setOperateDate(XMLGregorianCalendar value) {
        this.operateDate = value;
    }

}
