/*
 * Maps one row of fcjy_xjspf_mmht_ghsjbg to a bean of just its key bgid and htid, with plain
 * accessors; HtJsonModel holds a single such object.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 规划设计变更 clause of a sales contract, row of fcjy_xjspf_mmht_ghsjbg.
 */
@Table(name = "fcjy_xjspf_mmht_ghsjbg")
public class FcjyXjspfMmhtGhsjbg implements Serializable {

    @Id
    private String bgid;

    private String htid;

    public String getBgid() {
        return bgid;
    }

    public void setBgid(String bgid) {
        this.bgid = bgid;
    }

    public String getHtid() {
        return htid;
    }

    public void setHtid(String htid) {
        this.htid = htid;
    }
}
