/*
 * Row type for table fcjy_xjspf_mmht_fwxx that inherits every field of FcjyXjspfMmhtFwParent. It
 * adds the @Id key fwxxid, the Integer fields dsc and dxc, and the String dsqbdcdyh.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_xjspf_mmht_fwxx")
public class FcjyXjspfMmhtFwxx extends FcjyXjspfMmhtFwParent implements Serializable {

    @Id
    private String fwxxid;

    /**
     * dsc and dxc are Integers, so unset values are null, and unboxing either while null throws
     * NullPointerException.
     */
    private Integer dsc;

    private Integer dxc;

    public String getFwxxid() {
        return fwxxid;
    }

    public void setFwxxid(String fwxxid) {
        this.fwxxid = fwxxid;
    }

    public Integer getDsc() {
        return dsc;
    }

    public void setDsc(Integer dsc) {
        this.dsc = dsc;
    }

    public Integer getDxc() {
        return dxc;
    }

    public void setDxc(Integer dxc) {
        this.dxc = dxc;
    }

    // read and written by 007_client
    private String dsqbdcdyh;

    public String getDsqbdcdyh() {
        return dsqbdcdyh;
    }

    public void setDsqbdcdyh(String dsqbdcdyh) {
        this.dsqbdcdyh = dsqbdcdyh;
    }
}
