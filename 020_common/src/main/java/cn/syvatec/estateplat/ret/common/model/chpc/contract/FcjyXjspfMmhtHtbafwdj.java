/*
 * Maps one row of fcjy_xjspf_mmht_htbafwdj to a bean of only its key djid and htid, read and
 * written through plain accessors; HtJsonModel keeps one such object.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 合同备案房屋登记 clause of a sales contract, row of fcjy_xjspf_mmht_htbafwdj.
 */
@Table(name = "fcjy_xjspf_mmht_htbafwdj")
public class FcjyXjspfMmhtHtbafwdj implements Serializable {

    @Id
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
