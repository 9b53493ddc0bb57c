/*
 * Maps one row of table gx_ww_sqxx_clxx keyed by clid. sqxxid and xmid are plain columns named
 * like the keys of GxWwSqxx and GxWwSqxm, and GxWwSqxxFjxx uses the name clid for its own link.
 */
package cn.syvatec.estateplat.model.exchange.share;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 外网申请材料
 */
@Table(name = "gx_ww_sqxx_clxx")
public class GxWwSqxxClxx implements Serializable {
    @Id
    private String clid;
    private String cllx;
    private String clmc;
    private String sqxxid;
    /**
     * xh is a boxed Integer, so it may be null; unboxing a null, as in int n = getXh(), throws
     * NullPointerException.
     */
    private Integer xh;
    private String xmid;

    public String getClid() {
        return clid;
    }

    public void setClid(String clid) {
        this.clid = clid;
    }

    public String getCllx() {
        return cllx;
    }

    public void setCllx(String cllx) {
        this.cllx = cllx;
    }

    public String getClmc() {
        return clmc;
    }

    public void setClmc(String clmc) {
        this.clmc = clmc;
    }

    public String getSqxxid() {
        return sqxxid;
    }

    public void setSqxxid(String sqxxid) {
        this.sqxxid = sqxxid;
    }

    public Integer getXh() {
        return xh;
    }

    public void setXh(Integer xh) {
        this.xh = xh;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }
}
