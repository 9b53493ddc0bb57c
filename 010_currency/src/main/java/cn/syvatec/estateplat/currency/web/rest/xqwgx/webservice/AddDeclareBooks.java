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
 *         &amp;lt;element name="authentication" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &amp;lt;element name="doProjectNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &amp;lt;element name="userName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &amp;lt;element name="declareBookNames" type="{http://tempuri.org/}ArrayOfString" minOccurs="0"/&gt;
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
    "authentication",
    "doProjectNumber",
    "userName",
    "declareBookNames"
})
@XmlRootElement(name = "addDeclareBooks")
public class AddDeclareBooks {

    // With FIELD access, JAXB binds these fields directly, and propOrder fixes the order of the
    // XML elements.
    protected String authentication;
    protected String doProjectNumber;
    protected String userName;
    // The wrapper type keeps the list of names in the nested ArrayOfString element form the schema
    // requires.
    protected ArrayOfString declareBookNames;

    /**
     * 获取authentication属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAuthentication() {
        return authentication;
    }

    /**
     * 设置authentication属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAuthentication(String value) {
        this.authentication = value;
    }

    /**
     * 获取doProjectNumber属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDoProjectNumber() {
        return doProjectNumber;
    }

    /**
     * 设置doProjectNumber属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDoProjectNumber(String value) {
        this.doProjectNumber = value;
    }

    /**
     * 获取userName属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 设置userName属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUserName(String value) {
        this.userName = value;
    }

    /**
     * 获取declareBookNames属性的值。
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfString }
     *     
     */
    public ArrayOfString getDeclareBookNames() {
        return declareBookNames;
    }

    /**
     * 设置declareBookNames属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfString }
     *     
     */
    public void setDeclareBookNames(ArrayOfString value) {
        this.declareBookNames = value;
    }

}
