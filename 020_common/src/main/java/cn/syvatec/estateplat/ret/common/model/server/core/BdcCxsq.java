/*
 * Holds one row of bdc_cxsq as a Serializable bean: cxsqid is the key, sqsj is a Date, and the
 * other ten fields are Strings. Each setter overwrites its field with no check, so nulls and empty
 * strings are stored as given. The bean has no logic beyond these accessors.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_cxsq")
public class BdcCxsq implements Serializable {
    @Id
    private String cxsqid;
    private String proid;
    private String wiid;
    private String sqr;
    private String sqrzjhm;
    private String cxmd;
    private String cxtj;
    private String cxnr;
    private String cxpz;
    private String cxjg;
    /**
     * sqsj holds a Date reference, and the getter returns that same object, so changing the
     * returned value changes the bean too.
     */
    private Date sqsj;
    private String bz;

    public String getCxsqid() {
        return cxsqid;
    }

    public void setCxsqid(String cxsqid) {
        this.cxsqid = cxsqid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getWiid() {
        return wiid;
    }

    public void setWiid(String wiid) {
        this.wiid = wiid;
    }

    public String getSqr() {
        return sqr;
    }

    public void setSqr(String sqr) {
        this.sqr = sqr;
    }

    public String getSqrzjhm() {
        return sqrzjhm;
    }

    public void setSqrzjhm(String sqrzjhm) {
        this.sqrzjhm = sqrzjhm;
    }

    public String getCxmd() {
        return cxmd;
    }

    public void setCxmd(String cxmd) {
        this.cxmd = cxmd;
    }

    public String getCxtj() {
        return cxtj;
    }

    public void setCxtj(String cxtj) {
        this.cxtj = cxtj;
    }

    public String getCxnr() {
        return cxnr;
    }

    public void setCxnr(String cxnr) {
        this.cxnr = cxnr;
    }

    public String getCxpz() {
        return cxpz;
    }

    public void setCxpz(String cxpz) {
        this.cxpz = cxpz;
    }

    public String getCxjg() {
        return cxjg;
    }

    public void setCxjg(String cxjg) {
        this.cxjg = cxjg;
    }

    public Date getSqsj() {
        return sqsj;
    }

    public void setSqsj(Date sqsj) {
        this.sqsj = sqsj;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }
}
