/*
 * Maps a gd_yzh row, keyed by the @Id field yzhid and holding proid, yzh and qlid, to a bean with
 * plain accessors. Unlike GdTdsyq and GdYy, it does not implement Serializable.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 证号表
 */
@Table(name = "gd_yzh")
public class GdYzh  {
    @Id
    private  String yzhid;
    private String proid;
    private String yzh;
    private String qlid;

    public String getYzhid() {
        return yzhid;
    }

    public void setYzhid(String yzhid) {
        this.yzhid = yzhid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getYzh() {
        return yzh;
    }

    public void setYzh(String yzh) {
        this.yzh = yzh;
    }

    public String getQlid() {
        return qlid;
    }

    public void setQlid(String qlid) {
        this.qlid = qlid;
    }
}
