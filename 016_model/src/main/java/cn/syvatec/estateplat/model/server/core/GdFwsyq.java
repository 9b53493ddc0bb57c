/*
 * Holds one row of table gd_fwsyq, keyed by qlid like GdFwQl, with one Date, one Integer and the
 * rest Strings. It shares djlx, fczh and proid with GdFwQl, and adds djsj, fj, iszx, tdyt and zl.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 过渡数据: 房屋所有权
 */
@Table(name = "gd_fwsyq")
public class GdFwsyq implements Serializable {
    @Id
    private String qlid;
    private String djlx;
    /**
     * djsj is a Date handed out by reference, so changing the returned instance changes this row.
     */
    private Date djsj;
    private String fczh;
    private String fj;
    /**
     * iszx is an Integer, as in GdCf and GdDy. A null value throws NullPointerException when it is
     * unboxed.
     */
    private Integer iszx;
    private String proid;
    /**
     * tdyt also appears in DjsjZdxx as a String. Nothing here links the two.
     */
    private String tdyt;
    private String zl;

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

    public Date getDjsj() {
        return djsj;
    }

    public void setDjsj(Date djsj) {
        this.djsj = djsj;
    }

    public String getFczh() {
        return fczh;
    }

    public void setFczh(String fczh) {
        this.fczh = fczh;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public Integer getIszx() {
        return iszx;
    }

    public void setIszx(Integer iszx) {
        this.iszx = iszx;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getTdyt() {
        return tdyt;
    }

    public void setTdyt(String tdyt) {
        this.tdyt = tdyt;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }
}
