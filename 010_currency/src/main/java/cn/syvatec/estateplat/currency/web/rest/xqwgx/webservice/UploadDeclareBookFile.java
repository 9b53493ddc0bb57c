/*
 * Carries an UploadDeclareBookFile request, binding the authentication, doProjectNumber, user
 * name, operateDate, declare book name, file name and raw file bytes to children of an
 * UploadDeclareBookFile element. A caller fills the fields through the setters and JAXB marshals
 * them directly in propOrder sequence. The file bytes travel inline in the XML body.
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
    "userName",
    "operateDate",
    "declareBookName",
    "fileName",
    "fileContent"
})
@XmlRootElement(name = "UploadDeclareBookFile")
public class UploadDeclareBookFile {

    protected String authentication;
    protected String doProjectNumber;
    protected String userName;
    // Marked required in the schema and serialised in xs:dateTime form.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar operateDate;
    protected String declareBookName;
    protected String fileName;
    // A byte array binds to xs:base64Binary, so JAXB base64-encodes the bytes on output and
    // decodes them on input. The setter stores and the getter returns the same array instance, so
    // later changes by a caller show up in the message. A null array leaves the element out.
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

    public String getDeclareBookName() {
        return declareBookName;
    }

    public void setDeclareBookName(String value) {
        this.declareBookName = value;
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
