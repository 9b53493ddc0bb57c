/*
 * Maps a row of BDC_XMTD, keyed by xmtdid, to a Serializable bean that holds three further String
 * fields with plain accessors.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name="BDC_XMTD")
public class BdcXmtd implements Serializable {

    @Id
    private String xmtdid;
    /**
     * The reference field here is named xmid rather than proid, and the class does not implement
     * BdcProid. Code typed against that interface therefore cannot use it.
     */
    private String xmid;
    private String xmtddm;
    private String xmtdly;

    public String getXmtdid() {
        return xmtdid;
    }

    public void setXmtdid(String xmtdid) {
        this.xmtdid = xmtdid;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getXmtddm() {
        return xmtddm;
    }

    public void setXmtddm(String xmtddm) {
        this.xmtddm = xmtddm;
    }

    public String getXmtdly() {
        return xmtdly;
    }

    public void setXmtdly(String xmtdly) {
        this.xmtdly = xmtdly;
    }
}
