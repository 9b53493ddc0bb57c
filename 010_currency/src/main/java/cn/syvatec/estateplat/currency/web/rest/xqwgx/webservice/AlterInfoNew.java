package cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>AlterInfoNew complex type的 Java 类。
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
 * &lt;element name="applicantType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 * &lt;element name="applicant" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 * &lt;element name="cardType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 * &lt;element name="cardNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 * &lt;element name="legalPerson" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 * &lt;element name="legalPersonCardNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 * &lt;element name="itemName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 * &lt;element name="address" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 * &lt;element name="linkman" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 * &lt;element name="telephone" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 * &lt;element name="count" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 * &lt;element name="remark" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 * &lt;element name="queueNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 * &lt;element name="businessNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 * &lt;element name="reserved" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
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
        "applicantType",
        "applicant",
        "cardType",
        "cardNumber",
        "legalPerson",
        "legalPersonCardNumber",
        "itemName",
        "address",
        "linkman",
        "telephone",
        "count",
        "remark",
        "queueNumber",
        "businessNumber",
        "reserved"
})
@XmlRootElement(name = "AlterInfoNew")
public class AlterInfoNew {

    // Has the AlterInfo fields plus applicant-type, card and legal-person fields placed between
    // userName and itemName. propOrder fixes that position.
    protected String authentication;
    protected String doProjectNumber;
    protected String userName;
    // Optional, like every string element here; a null value leaves the element out.
    protected String applicantType;
    protected String applicant;
    protected String cardType;
    protected String cardNumber;
    // legalPerson and legalPersonCardNumber are separate optional elements, each independent of
    // the applicant fields.
    protected String legalPerson;
    protected String legalPersonCardNumber;
    protected String itemName;
    protected String address;
    protected String linkman;
    protected String telephone;
    // count is required in the schema and has no null value. An unset count is sent as 0.
    protected int count;
    protected String remark;
    protected String queueNumber;
    protected String businessNumber;
    protected String reserved;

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
     * 获取applicantType属性的值。
     * *
     * * @return
     * *     possible object is
     * *     {@link String }
     * *
     */
    public String getApplicantType() {
        return applicantType;
    }

    /**
     * 设置applicantType属性的值。
     * *
     * * @param value
     * *     allowed object is
     * *     {@link String }
     * *
     */
    public void setApplicantType(String value) {
        this.applicantType = value;
    }

    /**
     * 获取applicant属性的值。
     * *
     * * @return
     * *     possible object is
     * *     {@link String }
     * *
     */
    public String getApplicant() {
        return applicant;
    }

    /**
     * 设置applicant属性的值。
     * *
     * * @param value
     * *     allowed object is
     * *     {@link String }
     * *
     */
    public void setApplicant(String value) {
        this.applicant = value;
    }

    /**
     * 获取cardType属性的值。
     * *
     * * @return
     * *     possible object is
     * *     {@link String }
     * *
     */
    public String getCardType() {
        return cardType;
    }

    /**
     * 设置cardType属性的值。
     * *
     * * @param value
     * *     allowed object is
     * *     {@link String }
     * *
     */
    public void setCardType(String value) {
        this.cardType = value;
    }

    /**
     * 获取cardNumber属性的值。
     * *
     * * @return
     * *     possible object is
     * *     {@link String }
     * *
     */
    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * 设置cardNumber属性的值。
     * *
     * * @param value
     * *     allowed object is
     * *     {@link String }
     * *
     */
    public void setCardNumber(String value) {
        this.cardNumber = value;
    }

    /**
     * 获取legalPerson属性的值。
     * *
     * * @return
     * *     possible object is
     * *     {@link String }
     * *
     */
    public String getLegalPerson() {
        return legalPerson;
    }

    /**
     * 设置legalPerson属性的值。
     * *
     * * @param value
     * *     allowed object is
     * *     {@link String }
     * *
     */
    public void setLegalPerson(String value) {
        this.legalPerson = value;
    }

    /**
     * 获取legalPersonCardNumber属性的值。
     * *
     * * @return
     * *     possible object is
     * *     {@link String }
     * *
     */
    public String getLegalPersonCardNumber() {
        return legalPersonCardNumber;
    }

    /**
     * 设置legalPersonCardNumber属性的值。
     * *
     * * @param value
     * *     allowed object is
     * *     {@link String }
     * *
     */
    public void setLegalPersonCardNumber(String value) {
        this.legalPersonCardNumber = value;
    }

    /**
     * 获取itemName属性的值。
     * *
     * * @return
     * *     possible object is
     * *     {@link String }
     * *
     */
    public String getItemName() {
        return itemName;
    }

    /**
     * 设置itemName属性的值。
     * *
     * * @param value
     * *     allowed object is
     * *     {@link String }
     * *
     */
    public void setItemName(String value) {
        this.itemName = value;
    }

    /**
     * 获取address属性的值。
     * *
     * * @return
     * *     possible object is
     * *     {@link String }
     * *
     */
    public String getAddress() {
        return address;
    }

    /**
     * 设置address属性的值。
     * *
     * * @param value
     * *     allowed object is
     * *     {@link String }
     * *
     */
    public void setAddress(String value) {
        this.address = value;
    }

    /**
     * 获取linkman属性的值。
     * *
     * * @return
     * *     possible object is
     * *     {@link String }
     * *
     */
    public String getLinkman() {
        return linkman;
    }

    /**
     * 设置linkman属性的值。
     * *
     * * @param value
     * *     allowed object is
     * *     {@link String }
     * *
     */
    public void setLinkman(String value) {
        this.linkman = value;
    }

    /**
     * 获取telephone属性的值。
     * *
     * * @return
     * *     possible object is
     * *     {@link String }
     * *
     */
    public String getTelephone() {
        return telephone;
    }

    /**
     * 设置telephone属性的值。
     * *
     * * @param value
     * *     allowed object is
     * *     {@link String }
     * *
     */
    public void setTelephone(String value) {
        this.telephone = value;
    }

    /**
     * 获取count属性的值。
     */
    public int getCount() {
        return count;
    }

    /**
     * 设置count属性的值。
     */
    public void setCount(int value) {
        this.count = value;
    }

    /**
     * 获取remark属性的值。
     * *
     * * @return
     * *     possible object is
     * *     {@link String }
     * *
     */
    public String getRemark() {
        return remark;
    }

    /**
     * 设置remark属性的值。
     * *
     * * @param value
     * *     allowed object is
     * *     {@link String }
     * *
     */
    public void setRemark(String value) {
        this.remark = value;
    }

    /**
     * 获取queueNumber属性的值。
     * *
     * * @return
     * *     possible object is
     * *     {@link String }
     * *
     */
    public String getQueueNumber() {
        return queueNumber;
    }

    /**
     * 设置queueNumber属性的值。
     * *
     * * @param value
     * *     allowed object is
     * *     {@link String }
     * *
     */
    public void setQueueNumber(String value) {
        this.queueNumber = value;
    }

    /**
     * 获取businessNumber属性的值。
     * *
     * * @return
     * *     possible object is
     * *     {@link String }
     * *
     */
    public String getBusinessNumber() {
        return businessNumber;
    }

    /**
     * 设置businessNumber属性的值。
     * *
     * * @param value
     * *     allowed object is
     * *     {@link String }
     * *
     */
    public void setBusinessNumber(String value) {
        this.businessNumber = value;
    }

    /**
     * 获取reserved属性的值。
     * *
     * * @return
     * *     possible object is
     * *     {@link String }
     * *
     */
    public String getReserved() {
        return reserved;
    }

    /**
     * 设置reserved属性的值。
     * *
     * * @param value
     * *     allowed object is
     * *     {@link String }
     * *
     */
    public void setReserved(String value) {
        this.reserved = value;
    }

}
