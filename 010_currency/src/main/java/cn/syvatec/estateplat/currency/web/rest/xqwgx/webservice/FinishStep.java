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
 *         &lt;element name="stepNo" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="userName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="doProjectNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="operateDate" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="describe" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "authentication",
        "stepNo",
        "userName",
        "doProjectNumber",
        "operateDate",
        "describe"
})
@XmlRootElement(name = "finishStep")
public class FinishStep {

    // Only operateDate is marked required, so every other field here may be absent from the XML.
    // Leaving any of them null omits the element instead of sending an empty one.
    protected String authentication;
    protected String stepNo;
    protected String userName;
    protected String doProjectNumber;
    // This is required in the schema, but JAXB does not check that when marshalling. A null here
    // still leaves the element out, and a server that validates against the schema will reject the
    // message.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar operateDate;
    // The order of these fields does not set the order on the wire; propOrder does. Renaming a
    // field means changing the matching propOrder entry too, or JAXB fails when it builds the
    // context.
    protected String describe;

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
     * Gets the value of the stepNo property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getStepNo() {
        return stepNo;
    }

    /**
     * Sets the value of the stepNo property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setStepNo(String value) {
        this.stepNo = value;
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
     * Gets the value of the operateDate property.
     *
     * @return possible object is
     * {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getOperateDate() {
        // The calendar object is returned as it is stored, so changing it through the getter also
        // changes this request.
        return operateDate;
    }

    /**
     * Sets the value of the operateDate property.
     *
     * @param value allowed object is
     *              {@link XMLGregorianCalendar }
     */
    public void setOperateDate(XMLGregorianCalendar value) {
        // The timezone stored in the calendar is written into the dateTime text. A value with no
        // timezone goes out as local time with no offset.
        this.operateDate = value;
    }

    /**
     * Gets the value of the describe property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDescribe() {
        return describe;
    }

    /**
     * Sets the value of the describe property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDescribe(String value) {
        this.describe = value;
    }

}
