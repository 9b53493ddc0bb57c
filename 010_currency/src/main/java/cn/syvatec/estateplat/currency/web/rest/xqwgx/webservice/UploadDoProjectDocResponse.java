/*
 * Holds the reply to UploadDoProjectDoc: JAXB maps the single child of an
 * UploadDoProjectDocResponse element to one string field.
 */
package cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "uploadDoProjectDocResult"
})
@XmlRootElement(name = "UploadDoProjectDocResponse")
public class UploadDoProjectDocResponse {

    // The explicit name binds the capitalised UploadDoProjectDocResult element rather than the
    // field-derived default.
    @XmlElement(name = "UploadDoProjectDocResult")
    protected String uploadDoProjectDocResult;

    public String getUploadDoProjectDocResult() {
        return uploadDoProjectDocResult;
    }

    public void setUploadDoProjectDocResult(String value) {
        this.uploadDoProjectDocResult = value;
    }

}
