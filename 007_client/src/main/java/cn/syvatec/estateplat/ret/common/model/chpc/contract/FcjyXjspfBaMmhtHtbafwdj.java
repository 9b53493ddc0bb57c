/*
 * Holds one row of fcjy_xjspf_ba_mmht_htbafwdj: the text values djid and htid, each stored and
 * returned as given, so null, blank or unknown ids pass through unchanged to whatever persists the
 * row.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Table;

/**
 * Filing snapshot of a sales contract's FcjyXjspfMmhtHtbafwdj, row of fcjy_xjspf_ba_mmht_htbafwdj.
 */
@Table(name = "fcjy_xjspf_ba_mmht_htbafwdj")
public class FcjyXjspfBaMmhtHtbafwdj extends FcjyXjspfBaParent implements Serializable {
    private String djid;

    private String htid;

    public String getDjid() {
        return djid;
    }

    public void setDjid(String djid) {
        this.djid = djid;
    }

    public String getHtid() {
        return htid;
    }

    public void setHtid(String htid) {
        this.htid = htid;
    }
}
