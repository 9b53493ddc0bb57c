/*
 * Carries an UploadDoProjectDoc request, binding the authentication, doProjectNumber, docType,
 * user name, operateDate, file name and file bytes to children of an UploadDoProjectDoc element.
 * JAXB marshals the fields directly in propOrder sequence. The layout matches
 * UploadDeclareBookFile except that docType takes the place of the declare book name and sits in a
 * different position.
 */
package cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "authentication",
    "doProjectNumber",
    "docType",
    "userName",
    "operateDate",
    "fileName",
    "fileContent"
})
@XmlRootElement(name = "UploadDoProjectDoc")
public class UploadDoProjectDoc {

    protected String authentication;
    protected String doProjectNumber;
    protected String docType;
    protected String userName;
    // Marked required in the schema and written in xs:dateTime form.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar operateDate;
    protected String fileName;
    // Sent as base64Binary, so the bytes are encoded into the XML text. The getter returns the
    // very array the setter stored, and a null array omits the element.
    protected byte[] fileContent;

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String value) {
        this.authentication = value;
    }

    public String getDoProjectNumber() {
        return doProjectNumber;
    }

    public void setDoProjectNumber(String value) {
        this.doProjectNumber = value;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String value) {
        this.docType = value;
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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String value) {
        this.fileName = value;
    }

    public byte[] getFileContent() {
        return fileContent;
    }

    public void setFileContent(byte[] value) {
        this.fileContent = value;
    }

}
