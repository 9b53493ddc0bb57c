/*
 * Carries the RegNew request body as a JAXB-bound object: a caller fills it through the setters,
 * and a JAXB marshaller writes the fields as child elements of a RegNew root element, in the order
 * fixed by propOrder. Unmarshalling fills the fields from incoming XML. Because access is FIELD,
 * JAXB reads and writes the fields directly and never calls the accessors. Nineteen fields are
 * bound: seventeen strings, the operateDate timestamp and the int count.
 */
package cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * propOrder must name every bound field by its Java name. A field added without an entry here
 * makes JAXB reject the class when the context is built, and reordering the list changes the
 * element order on the wire. The empty type name makes the complex type anonymous, nested inside
 * the RegNew element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "authentication",
    "userName",
    "operateDate",
    "rightNo",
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
@XmlRootElement(name = "RegNew")
public class RegNew {

    // Fields without @XmlElement take their element name from the field name exactly as written,
    // for example userName. Renaming a field therefore renames the XML element the other side must
    // match.
    protected String authentication;
    protected String userName;
    // required marks operateDate as mandatory (minOccurs 1) in a schema generated from this class.
    // XmlSchemaType writes the calendar in xs:dateTime lexical form, with date, time and any
    // timezone offset the calendar holds.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar operateDate;
    protected String rightNo;
    protected String applicantType;
    protected String applicant;
    protected String cardType;
    protected String cardNumber;
    protected String legalPerson;
    protected String legalPersonCardNumber;
    protected String itemName;
    protected String address;
    protected String linkman;
    protected String telephone;
    // count is a primitive int, so it starts at 0 and is always written out. An incoming message
    // that omits the element leaves count at 0, and that case cannot be told apart from an
    // explicit 0.
    protected int count;
    protected String remark;
    protected String queueNumber;
    protected String businessNumber;
    protected String reserved;

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String value) {
        this.authentication = value;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String value) {
        this.userName = value;
    }

    public XMLGregorianCalendar getOperateDate() {
        return operateDate;
    }

    public void setOperateDate(XMLGregorianCalendar value) {
        this.operateDate = value;
    }

    public String getRightNo() {
        return rightNo;
    }

    public void setRightNo(String value) {
        this.rightNo = value;
    }

    public String getApplicantType() {
        return applicantType;
    }

    public void setApplicantType(String value) {
        this.applicantType = value;
    }

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String value) {
        this.applicant = value;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String value) {
        this.cardType = value;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String value) {
        this.cardNumber = value;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String value) {
        this.legalPerson = value;
    }

    public String getLegalPersonCardNumber() {
        return legalPersonCardNumber;
    }

    public void setLegalPersonCardNumber(String value) {
        this.legalPersonCardNumber = value;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String value) {
        this.itemName = value;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String value) {
        this.linkman = value;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String value) {
        this.telephone = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        this.count = value;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String value) {
        this.remark = value;
    }

    public String getQueueNumber() {
        return queueNumber;
    }

    public void setQueueNumber(String value) {
        this.queueNumber = value;
    }

    public String getBusinessNumber() {
        return businessNumber;
    }

    public void setBusinessNumber(String value) {
        this.businessNumber = value;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String value) {
        this.reserved = value;
    }

}
