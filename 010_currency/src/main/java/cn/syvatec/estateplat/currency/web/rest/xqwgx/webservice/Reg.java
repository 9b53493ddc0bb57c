package cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="authentication" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="userName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="operateDate" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="rightNo" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="applicant" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="itemName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="address" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="linkman" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="telephone" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="count" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="remark" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="queueNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="businessNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="reserved" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "authentication",
        "userName",
        "operateDate",
        "rightNo",
        "applicant",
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
@XmlRootElement(name = "Reg")
public class Reg {

    // Only operateDate and count are non-optional in the schema. All the string fields may be
    // null, and a null one leaves its element out.
    protected String authentication;
    protected String userName;
    // This is required in the schema, but JAXB does not check that on marshalling. A null here
    // drops the element.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar operateDate;
    protected String rightNo;
    protected String applicant;
    protected String itemName;
    protected String address;
    protected String linkman;
    protected String telephone;
    // This is a primitive int, so it is always written, and an unset value goes out as 0. A
    // request cannot express a missing count.
    protected int count;
    protected String remark;
    protected String queueNumber;
    protected String businessNumber;
    // The fields follow propOrder from authentication to reserved. Adding or renaming a field
    // means updating propOrder in the same order the schema sequence requires.
    protected String reserved;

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
     * Gets the value of the userName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Sets the value of the userName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setUserName(String value) {
        this.userName = value;
    }

    /**
     * Gets the value of the operateDate property.
     *
     * @return possible object is
     * {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getOperateDate() {
        // The calendar is returned by reference, so changes made through it affect this request.
        return operateDate;
    }

    /**
     * Sets the value of the operateDate property.
     *
     * @param value allowed object is
     *              {@link XMLGregorianCalendar }
     */
    public void setOperateDate(XMLGregorianCalendar value) {
        // The calendar's timezone or missing offset is written as it is into the dateTime text.
        this.operateDate = value;
    }

    /**
     * Gets the value of the rightNo property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getRightNo() {
        return rightNo;
    }

    /**
     * Sets the value of the rightNo property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setRightNo(String value) {
        this.rightNo = value;
    }

    /**
     * Gets the value of the applicant property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getApplicant() {
        return applicant;
    }

    /**
     * Sets the value of the applicant property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setApplicant(String value) {
        this.applicant = value;
    }

    /**
     * Gets the value of the itemName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getItemName() {
        return itemName;
    }

    /**
     * Sets the value of the itemName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setItemName(String value) {
        this.itemName = value;
    }

    /**
     * Gets the value of the address property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getAddress() {
        return address;
    }

    /**
     * Sets the value of the address property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setAddress(String value) {
        this.address = value;
    }

    /**
     * Gets the value of the linkman property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getLinkman() {
        return linkman;
    }

    /**
     * Sets the value of the linkman property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setLinkman(String value) {
        this.linkman = value;
    }

    /**
     * Gets the value of the telephone property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTelephone() {
        return telephone;
    }

    /**
     * Sets the value of the telephone property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTelephone(String value) {
        this.telephone = value;
    }

    /**
     * Gets the value of the count property.
     */
    public int getCount() {
        // Returns 0 both when the count was never set and when the response sent 0 explicitly.
        return count;
    }

    /**
     * Sets the value of the count property.
     */
    public void setCount(int value) {
        // Any int is accepted, including negative values. No range is enforced here.
        this.count = value;
    }

    /**
     * Gets the value of the remark property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getRemark() {
        return remark;
    }

    /**
     * Sets the value of the remark property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setRemark(String value) {
        this.remark = value;
    }

    /**
     * Gets the value of the queueNumber property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getQueueNumber() {
        return queueNumber;
    }

    /**
     * Sets the value of the queueNumber property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setQueueNumber(String value) {
        this.queueNumber = value;
    }

    /**
     * Gets the value of the businessNumber property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getBusinessNumber() {
        return businessNumber;
    }

    /**
     * Sets the value of the businessNumber property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setBusinessNumber(String value) {
        this.businessNumber = value;
    }

    /**
     * Gets the value of the reserved property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getReserved() {
        return reserved;
    }

    /**
     * Sets the value of the reserved property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setReserved(String value) {
        this.reserved = value;
    }

}
