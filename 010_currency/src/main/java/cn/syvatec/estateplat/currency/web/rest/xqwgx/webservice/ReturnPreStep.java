/*
 * Carries the ReturnPreStep request as a JAXB-bound object: a caller sets the authentication, step
 * identifiers, user name, doProjectNumber, operateDate and describe text, and a marshaller writes
 * them as children of a ReturnPreStep element. JAXB reads and writes the fields directly in the
 * propOrder sequence, so the accessors serve only Java callers.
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
 * Each of the seven fields must appear in propOrder. The list order is the element order in the
 * message, so the list and the fields must change together.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "authentication",
    "stepNo",
    "returnStepTypeNo",
    "userName",
    "doProjectNumber",
    "operateDate",
    "describe"
})
@XmlRootElement(name = "ReturnPreStep")
public class ReturnPreStep {

    protected String authentication;
    protected String stepNo;
    protected String returnStepTypeNo;
    protected String userName;
    protected String doProjectNumber;
    // Marked required in the schema and written in xs:dateTime form. Unlike the strings, this
    // field is the one element a generated schema makes mandatory.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar operateDate;
    // Element names come straight from field names, so this element is named describe.
    protected String describe;

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String value) {
        this.authentication = value;
    }

    public String getStepNo() {
        return stepNo;
    }

    public void setStepNo(String value) {
        this.stepNo = value;
    }

    public String getReturnStepTypeNo() {
        return returnStepTypeNo;
    }

    public void setReturnStepTypeNo(String value) {
        this.returnStepTypeNo = value;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String value) {
        this.userName = value;
    }

    public String getDoProjectNumber() {
        return doProjectNumber;
    }

    public void setDoProjectNumber(String value) {
        this.doProjectNumber = value;
    }

    public XMLGregorianCalendar getOperateDate() {
        return operateDate;
    }

    public void setOperateDate(XMLGregorianCalendar value) {
        this.operateDate = value;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String value) {
        this.describe = value;
    }

}
