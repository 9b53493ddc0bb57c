package cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"authentication", "doProjectNumber", "projectId", "chargeItemNo", "chargeItem", "paying", "isBill"})
@XmlRootElement(name = "ChargeInfoOld")
public class ChargeInfoOld {

    // With FIELD access, JAXB binds every non-static field by its Java name, so lower-case names
    // like this one are the element names sent on the wire unless an @XmlElement overrides them.
    protected String authentication;
    protected String doProjectNumber;
    // The wire element is "ProjectId" with a capital P, unlike its neighbours; renaming this field
    // without keeping the annotation changes the XML the service receives.
    @XmlElement(name = "ProjectId")
    protected String projectId;
    protected String chargeItemNo;
    protected String chargeItem;
    // Marked required, so a null amount still fails the schema's expectation; callers must always
    // set it before sending.
    @XmlElement(required = true)
    protected BigDecimal paying;
    // A primitive boolean can never be absent, so this element is always sent and defaults to
    // false when unset.
    protected boolean isBill;

    /**
     * Gets the value of the authentication property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getAuthentication() {
        return authentication;
    }

    /**
     * Sets the value of the authentication property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setAuthentication(String value) {
        this.authentication = value;
    }

    /**
     * Gets the value of the doProjectNumber property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDoProjectNumber() {
        return doProjectNumber;
    }

    /**
     * Sets the value of the doProjectNumber property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDoProjectNumber(String value) {
        this.doProjectNumber = value;
    }

    /**
     * Gets the value of the projectId property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getProjectId() {
        return projectId;
    }

    /**
     * Sets the value of the projectId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setProjectId(String value) {
        this.projectId = value;
    }

    /**
     * Gets the value of the chargeItemNo property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getChargeItemNo() {
        return chargeItemNo;
    }

    /**
     * Sets the value of the chargeItemNo property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setChargeItemNo(String value) {
        this.chargeItemNo = value;
    }

    /**
     * Gets the value of the chargeItem property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getChargeItem() {
        return chargeItem;
    }

    /**
     * Sets the value of the chargeItem property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setChargeItem(String value) {
        this.chargeItem = value;
    }

    /**
     * Gets the value of the paying property.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getPaying() {
        return paying;
    }

    /**
     * Sets the value of the paying property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setPaying(BigDecimal value) {
        this.paying = value;
    }

    /**
     * Gets the value of the isBill property.
     */
    public boolean isIsBill() {
        // The getter is named isIsBill because the JAXB property name is isBill; renaming it would
        // break bean-style access to the property.
        return isBill;
    }

    /**
     * Sets the value of the isBill property.
     */
    public void setIsBill(boolean value) {
        this.isBill = value;
    }

}
