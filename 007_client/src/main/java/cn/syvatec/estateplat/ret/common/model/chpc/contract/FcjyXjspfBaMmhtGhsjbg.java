/*
 * Holds one row of fcjy_xjspf_ba_mmht_ghsjbg as plain bean state: the text values bgid and htid,
 * each stored by its setter exactly as given and returned unchanged by its getter, with no checks.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Table;

/**
 * Filing snapshot of a sales contract's FcjyXjspfMmhtGhsjbg, row of fcjy_xjspf_ba_mmht_ghsjbg.
 */
@Table(name = "fcjy_xjspf_ba_mmht_ghsjbg")
public class FcjyXjspfBaMmhtGhsjbg extends FcjyXjspfBaParent implements Serializable {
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
