/*
 * Maps one row of fcjy_xjspf_mmht_htmm to three Strings, the key htmmid, htid and htmm, each
 * stored and returned exactly as set.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Password of a sales contract (htmm), row of fcjy_xjspf_mmht_htmm.
 */
@Table(name = "fcjy_xjspf_mmht_htmm")
public class FcjyXjspfMmhtHtmm implements Serializable {

    @Id
    private String htmmid;

    private String htid;

    /**
     * Unlike the clause beans beside it, this class is not a field of HtJsonModel, so that model
     * never carries it.
     */
    private String htmm;

    public String getHtmmid() {
        return htmmid;
    }

    public void setHtmmid(String htmmid) {
        this.htmmid = htmmid;
    }

    public String getHtid() {
        return htid;
    }

    public void setHtid(String htid) {
        this.htid = htid;
    }

    public String getHtmm() {
        return htmm;
    }

    public void setHtmm(String htmm) {
        this.htmm = htmm;
    }
}
