/*
 * Plain mutable row of gd_td with tdid as the @Id and five further columns, each read and written
 * by an unchecked getter and setter pair.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 过渡数据: 土地
 */
@Table(name = "gd_td")
public class GdTd implements Serializable {
    @Id
    private String tdid;
    private String djh;
    private String syqlx;
    private String yt;
    /**
     * zdmj is a boxed Double, so an unset value stays null rather than 0.0; unboxing it in
     * arithmetic without a null check throws NullPointerException.
     */
    private Double zdmj;
    private String zl;

    public String getTdid() {
        return tdid;
    }

    public void setTdid(String tdid) {
        this.tdid = tdid;
    }

    public String getDjh() {
        return djh;
    }

    public void setDjh(String djh) {
        this.djh = djh;
    }

    public String getSyqlx() {
        return syqlx;
    }

    public void setSyqlx(String syqlx) {
        this.syqlx = syqlx;
    }

    public String getYt() {
        return yt;
    }

    public void setYt(String yt) {
        this.yt = yt;
    }

    public Double getZdmj() {
        return zdmj;
    }

    public void setZdmj(Double zdmj) {
        this.zdmj = zdmj;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }
}
