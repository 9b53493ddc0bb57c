/*
 * Maps a row of bdc_xt_bh, keyed by bhid, to a Serializable bean with two more String fields and
 * one Integer field, each with a plain getter and setter.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_xt_bh")
public class BdcXtBh implements Serializable {

    @Id
    private String bhid;
    private String bh;
    private String bhlxdm;
    /**
     * lshws is a boxed Integer and may be null, so unboxing it into an int without a null check
     * throws NullPointerException.
     */
    private Integer lshws;

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getBhid() {
        return bhid;
    }

    public void setBhid(String bhid) {
        this.bhid = bhid;
    }

    public String getBhlxdm() {
        return bhlxdm;
    }

    public void setBhlxdm(String bhlxdm) {
        this.bhlxdm = bhlxdm;
    }

    public Integer getLshws() {
        return lshws;
    }

    public void setLshws(Integer lshws) {
        this.lshws = lshws;
    }
}
