/*
 * Holds one row of gd_tddjk_rel, keyed by gxid, linking a djh, tdzh and proid to a djkid, the key
 * of a GdTddjk row; its accessors pass values through with no checks.
 */
package cn.syvatec.estateplat.model.server.core;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "gd_tddjk_rel")
public class GdTddjkRel {
    /**
     * gxid keys the link itself, so nothing here stops one djkid from appearing in several link
     * rows.
     */
    @Id
    private String gxid;
    private String djh;
    private String tdzh;
    private String proid;
    private String djkid;   //登记库id

    public String getGxid() {
        return gxid;
    }

    public void setGxid(String gxid) {
        this.gxid = gxid;
    }

    public String getDjh() {
        return djh;
    }

    public void setDjh(String djh) {
        this.djh = djh;
    }

    public String getTdzh() {
        return tdzh;
    }

    public void setTdzh(String tdzh) {
        this.tdzh = tdzh;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getDjkid() {
        return djkid;
    }

    public void setDjkid(String djkid) {
        this.djkid = djkid;
    }
}
