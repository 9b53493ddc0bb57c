package cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>ChargeInfo complex type的 Java 类。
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
 * &lt;element name="ProjectId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 * &lt;element name="KlrXm" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 * &lt;element name="chargeItemNo" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 * &lt;element name="chargeItem" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 * &lt;element name="paying" type="{http://www.w3.org/2001/XMLSchema}decimal"/&gt;
 * &lt;element name="isBill" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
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
        "projectId",
        "klrXm",
        "chargeItemNo",
        "chargeItem",
        "paying",
        "isBill"
})
@XmlRootElement(name = "ChargeInfo")
public class ChargeInfo {

    protected String authentication;
    protected String doProjectNumber;
    // Mapped to the upper-case element names ProjectId and KlrXm. Renaming the field without
    // keeping the annotation would break the binding.
    @XmlElement(name = "ProjectId")
    protected String projectId;
    @XmlElement(name = "KlrXm")
    protected String klrXm;
    protected String chargeItemNo;
    protected String chargeItem;
    // paying is required and is a BigDecimal, so decimal amounts keep their exact scale, as in
    // 12.50, with no rounding through double.
    @XmlElement(required = true)
    protected BigDecimal paying;
    // A primitive boolean for the required isBill element. It defaults to false when never set.
    protected boolean isBill;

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
     * 获取projectId属性的值。
     * *
     * * @return
     * *     possible object is
     * *     {@link String }
     * *
     */
    public String getProjectId() {
        return projectId;
    }

    /**
     * 设置projectId属性的值。
     * *
     * * @param value
     * *     allowed object is
     * *     {@link String }
     * *
     */
    public void setProjectId(String value) {
        this.projectId = value;
    }

    /**
     * 获取klrXm属性的值。
     * *
     * * @return
     * *     possible object is
     * *     {@link String }
     * *
     */
    public String getKlrXm() {
        return klrXm;
    }

    /**
     * 设置klrXm属性的值。
     * *
     * * @param value
     * *     allowed object is
     * *     {@link String }
     * *
     */
    public void setKlrXm(String value) {
        this.klrXm = value;
    }

    /**
     * 获取chargeItemNo属性的值。
     * *
     * * @return
     * *     possible object is
     * *     {@link String }
     * *
     */
    public String getChargeItemNo() {
        return chargeItemNo;
    }

    /**
     * 设置chargeItemNo属性的值。
     * *
     * * @param value
     * *     allowed object is
     * *     {@link String }
     * *
     */
    public void setChargeItemNo(String value) {
        this.chargeItemNo = value;
    }

    /**
     * 获取chargeItem属性的值。
     * *
     * * @return
     * *     possible object is
     * *     {@link String }
     * *
     */
    public String getChargeItem() {
        return chargeItem;
    }

    /**
     * 设置chargeItem属性的值。
     * *
     * * @param value
     * *     allowed object is
     * *     {@link String }
     * *
     */
    public void setChargeItem(String value) {
        this.chargeItem = value;
    }

    /**
     * 获取paying属性的值。
     * *
     * * @return
     * *     possible object is
     * *     {@link BigDecimal }
     * *
     */
    public BigDecimal getPaying() {
        return paying;
    }

    /**
     * 设置paying属性的值。
     * *
     * * @param value
     * *     allowed object is
     * *     {@link BigDecimal }
     * *
     */
    public void setPaying(BigDecimal value) {
        this.paying = value;
    }

    /**
     * 获取isBill属性的值。
     */
    public boolean isIsBill() {
        return isBill;
    }

    /**
     * 设置isBill属性的值。
     */
    public void setIsBill(boolean value) {
        this.isBill = value;
    }

}
