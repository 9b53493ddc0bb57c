/*
 * Holds a Long siteId, a documentPath and a message, each with plain accessors. siteId is a Long
 * here but an Integer in YzdzqzEntity, so copying a value between the two classes needs a
 * conversion.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;

public class YzdzqzResponseEntity implements Serializable {
    private Long siteId;

    public Long getSiteId() {
        return siteId;
    }

    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }
    private String documentPath;

    public String getDocumentPath() {
        return documentPath;
    }

    public void setDocumentPath(String documentPath) {
        this.documentPath = documentPath;
    }
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
