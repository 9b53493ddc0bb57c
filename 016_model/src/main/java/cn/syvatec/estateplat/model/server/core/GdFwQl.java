/*
 * Holds one row of table gd_fw_ql as six String fields with getters and setters, keyed by qlid.
 * qlid is also the key name in GdFwsyq and a field in GdFw and GdBdcQlRel, so rows of those tables
 * can be matched to this one by that value.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 过渡数据: 房屋权利
 */
@Table(name = "gd_fw_ql")
public class GdFwQl implements Serializable {
    @Id
    private String qlid;
    private String djlx;
    /**
     * fczh also appears in GdFwsyq. The two copies are independent, and nothing keeps them equal.
     */
    private String fczh;
    private String proid;
    private String qlr;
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

    public String getFczh() {
        return fczh;
    }

    public void setFczh(String fczh) {
        this.fczh = fczh;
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

    public String getZslx() {
        return zslx;
    }

    public void setZslx(String zslx) {
        this.zslx = zslx;
    }
}
