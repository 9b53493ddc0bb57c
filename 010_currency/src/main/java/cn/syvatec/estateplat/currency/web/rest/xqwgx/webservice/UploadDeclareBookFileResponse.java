/*
 * Holds the reply to UploadDeclareBookFile: JAXB maps the single child of an
 * UploadDeclareBookFileResponse element to one string field.
 */
package cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "uploadDeclareBookFileResult"
})
@XmlRootElement(name = "UploadDeclareBookFileResponse")
public class UploadDeclareBookFileResponse {

    // The explicit name binds the capitalised UploadDeclareBookFileResult element rather than the
    // field-derived default.
    @XmlElement(name = "UploadDeclareBookFileResult")
    protected String uploadDeclareBookFileResult;

    public String getUploadDeclareBookFileResult() {
        return uploadDeclareBookFileResult;
    }

    public void setUploadDeclareBookFileResult(String value) {
        this.uploadDeclareBookFileResult = value;
    }

}
