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
 *         &lt;element name="orgNo" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="startAcceptDate" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="endAcceptDate" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "authentication",
        "orgNo",
        "startAcceptDate",
        "endAcceptDate"
})
@XmlRootElement(name = "GetDoProjectsByAcceptDate")
public class GetDoProjectsByAcceptDate {

    // Only the two dates below are required in the schema, so authentication and orgNo may be sent
    // as null.
    protected String authentication;
    protected String orgNo;
    // The start and end bounds are both mandatory dateTime values. The class does not check that
    // start comes before or equals end; only the service decides how the range is read.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar startAcceptDate;
    // If this is null, JAXB still marshals the request without this required element, so the
    // request does not fail on this side.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar endAcceptDate;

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
     * Gets the value of the orgNo property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getOrgNo() {
        return orgNo;
    }

    /**
     * Sets the value of the orgNo property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setOrgNo(String value) {
        this.orgNo = value;
    }

    /**
     * Gets the value of the startAcceptDate property.
     *
     * @return possible object is
     * {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getStartAcceptDate() {
        // The same calendar object is returned, so changing it changes the request that is later
        // sent.
        return startAcceptDate;
    }

    /**
     * Sets the value of the startAcceptDate property.
     *
     * @param value allowed object is
     *              {@link XMLGregorianCalendar }
     */
    public void setStartAcceptDate(XMLGregorianCalendar value) {
        // Any offset on the calendar is written as it is. Giving both bounds the same timezone
        // keeps the range consistent.
        this.startAcceptDate = value;
    }

    /**
     * Gets the value of the endAcceptDate property.
     *
     * @return possible object is
     * {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getEndAcceptDate() {
        return endAcceptDate;
    }

    /**
     * Sets the value of the endAcceptDate property.
     *
     * @param value allowed object is
     *              {@link XMLGregorianCalendar }
     */
    public void setEndAcceptDate(XMLGregorianCalendar value) {
        this.endAcceptDate = value;
    }

}
