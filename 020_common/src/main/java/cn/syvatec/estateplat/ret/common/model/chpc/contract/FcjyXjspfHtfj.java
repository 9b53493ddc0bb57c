/*
 * Maps one row of fcjy_xjspf_htfj to a mutable bean of nine nullable fields with plain accessors.
 * HtJsonModel holds twelve separate instances of it, fcjyXjspfHtfj1 to fcjyXjspfHtfj12, rather
 * than a list, so each instance there is addressed by its own property name.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Attachment clause of a contract (xh: its number), row of fcjy_xjspf_htfj; FcjyXjspfBaHtfj is its filing
 * snapshot.
 */
@Table(name = "fcjy_xjspf_htfj")
public class FcjyXjspfHtfj implements Serializable {

    /**
     * The key of the row; it stays null until a caller sets it, as nothing here assigns one.
     */
    @Id
    private String htfjid;

    private String fjlx;

    /**
     * A boxed Integer: it is null when unset, and unboxing null throws NullPointerException.
     */
    private Integer xh;

    private String bt;

    private String fjyynr;

    private String txnr;

    /**
     * bzmbid and kfsmbid are two separate String ids; either may be null or both set, and nothing
     * here checks that they agree.
     */
    private String bzmbid;

    private String kfsmbid;

    private String htid;

    public String getHtfjid() {
        return htfjid;
    }

    public void setHtfjid(String htfjid) {
        this.htfjid = htfjid;
    }

    public String getFjlx() {
        return fjlx;
    }

    public void setFjlx(String fjlx) {
        this.fjlx = fjlx;
    }

    public Integer getXh() {
        return xh;
    }

    public void setXh(Integer xh) {
        this.xh = xh;
    }

    public String getBt() {
        return bt;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public String getFjyynr() {
        return fjyynr;
    }

    public void setFjyynr(String fjyynr) {
        this.fjyynr = fjyynr;
    }

    public String getTxnr() {
        return txnr;
    }

    public void setTxnr(String txnr) {
        this.txnr = txnr;
    }

    public String getBzmbid() {
        return bzmbid;
    }

    public void setBzmbid(String bzmbid) {
        this.bzmbid = bzmbid;
    }

    public String getKfsmbid() {
        return kfsmbid;
    }

    public void setKfsmbid(String kfsmbid) {
        this.kfsmbid = kfsmbid;
    }

    public String getHtid() {
        return htid;
    }

    public void setHtid(String htid) {
        this.htid = htid;
    }
}
