/*
 * Bean of four Strings (username, bdcdyh, bdclx and xmid), each with a plain getter and setter
 * that store the value as given.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import java.io.Serializable;

public class RequestBdcqszmPdfDataEntity implements Serializable {

    /**
     * No field is checked or trimmed; empty strings and null pass through unchanged to whoever
     * reads them.
     */
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    private String bdcdyh;

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    private String bdclx;

    public String getBdclx() {
        return bdclx;
    }

    public void setBdclx(String bdclx) {
        this.bdclx = bdclx;
    }

    private String xmid;

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }
}
