/*
 * Plain mutable row of gd_td_ql keyed by qlid through @Id, with six more String columns behind
 * unchecked getter and setter pairs.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 过渡数据: 土地权利
 */
@Table(name = "gd_td_ql")
public class GdTdQl implements Serializable {
    @Id
    private String qlid;
    /**
     * djlx and zslx hold codes as free strings, and no set of allowed values is enforced here.
     */
    private String djlx;
    private String proid;
    private String qlr;
    private String tdid;
    private String tdzh;
    private String zslx;

    public String getQlid() {
        return qlid;
    }

    public void setQlid(String qlid) {
        this.qlid = qlid;
    }

    public String getDjlx() {
        return djlx;
    }

    public void setDjlx(String djlx) {
        this.djlx = djlx;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    public String getTdid() {
        return tdid;
    }

    public void setTdid(String tdid) {
        this.tdid = tdid;
    }

    public String getTdzh() {
        return tdzh;
    }

    public void setTdzh(String tdzh) {
        this.tdzh = tdzh;
    }

    public String getZslx() {
        return zslx;
    }

    public void setZslx(String zslx) {
        this.zslx = zslx;
    }
}
