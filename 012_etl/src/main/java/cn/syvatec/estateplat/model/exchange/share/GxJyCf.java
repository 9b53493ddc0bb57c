/*
 * Holds one 查封 row of gx_jy_cf, and GxJyCfMapper.getGxJyCfByYwh returns a list of these for one
 * business number. The class only carries values, with no checks or defaults, so every field
 * starts as null.
 */
package cn.syvatec.estateplat.model.exchange.share;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Table;

/**
 * 共享交易: 查封 of a business (ywh)
 */
@Table(name = "gx_jy_cf")
public class GxJyCf implements Serializable {
    /**
     * Links the row to its business; since the mapper returns a list, several rows may share one
     * ywh.
     */
    private String ywh;
    private String cffw;
    private String cfjg;
    /**
     * The three Date fields are mutable, and the accessors pass the same instance in and out, so
     * changing a returned Date changes this row.
     */
    private Date cfqssj;
    private Date cfjssj;
    private Date cfsj;
    private String cfwh;
    private String cfwj;

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public String getCffw() {
        return cffw;
    }

    public void setCffw(String cffw) {
        this.cffw = cffw;
    }

    public String getCfjg() {
        return cfjg;
    }

    public void setCfjg(String cfjg) {
        this.cfjg = cfjg;
    }

    public Date getCfqssj() {
        return cfqssj;
    }

    public void setCfqssj(Date cfqssj) {
        this.cfqssj = cfqssj;
    }

    public Date getCfjssj() {
        return cfjssj;
    }

    public void setCfjssj(Date cfjssj) {
        this.cfjssj = cfjssj;
    }

    public Date getCfsj() {
        return cfsj;
    }

    public void setCfsj(Date cfsj) {
        this.cfsj = cfsj;
    }

    public String getCfwh() {
        return cfwh;
    }

    public void setCfwh(String cfwh) {
        this.cfwh = cfwh;
    }

    public String getCfwj() {
        return cfwj;
    }

    public void setCfwj(String cfwj) {
        this.cfwj = cfwj;
    }
}
