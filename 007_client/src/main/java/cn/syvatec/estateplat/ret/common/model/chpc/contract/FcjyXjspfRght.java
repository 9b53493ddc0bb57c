/*
 * Holds one subscription-contract row keyed by htid; FcjyXjspfRghtServiceImpl creates it in draft
 * state, finds it by any of its houses, and updates or deletes it by htid.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A subscription contract (认购合同) of new houses and its audit state, row of fcjy_xjspf_rght.
 */
@Table(name = "fcjy_xjspf_rght")
public class FcjyXjspfRght implements Serializable {

    @Id
    private String htid;
    /**
     * House ids joined by commas; a house belongs to this contract only if it equals one of the
     * split parts, not merely a substring.
     */
    private String hids;
    private String shzt;
    private Date cjsj;
    private String cjr;

    public String getHtid() {
        return htid;
    }

    public void setHtid(String htid) {
        this.htid = htid;
    }

    public String getHids() {
        return hids;
    }

    public void setHids(String hids) {
        this.hids = hids;
    }

    public String getShzt() {
        return shzt;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    public Date getCjsj() {
        return cjsj;
    }

    public void setCjsj(Date cjsj) {
        this.cjsj = cjsj;
    }

    public String getCjr() {
        return cjr;
    }

    public void setCjr(String cjr) {
        this.cjr = cjr;
    }
}
