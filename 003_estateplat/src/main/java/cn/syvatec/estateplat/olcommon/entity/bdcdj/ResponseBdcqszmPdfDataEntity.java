/*
 * Bean of two Strings, pdf and zmbh, read and written directly; ResponseBdcqszmPdfEntity holds a
 * list of these.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import java.io.Serializable;

public class ResponseBdcqszmPdfDataEntity implements Serializable {

    /**
     * Stored as a String, not as bytes, and null until set.
     */
    private String pdf;

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    /** The proof's number, where the registration system gives one. */
    private String zmbh;

    public String getZmbh() {
        return zmbh;
    }

    public void setZmbh(String zmbh) {
        this.zmbh = zmbh;
    }
}
