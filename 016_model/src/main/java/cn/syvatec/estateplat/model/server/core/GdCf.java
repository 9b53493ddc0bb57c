/*
 * Holds one row of table gd_cf, keyed by cfid, in a mutable Serializable bean with plain getters
 * and setters. It has six java.util.Date fields and two Integer fields, and the rest are Strings.
 * proid and bdclx also appear in GdDy and GdBdcSd. Every setter stores its argument as given, so
 * no field depends on another.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 过渡数据: 查封
 */
@Table(name = "gd_cf")
public class GdCf implements Serializable {
    @Id
    private String cfid;
    /**
     * bdclx and proid have the same names and types as in GdDy and GdBdcSd. Nothing here keeps the
     * values consistent across those tables.
     */
    private String bdclx;
    private String cffw;
    private String cfjg;
    /**
     * cfjsrq and cfksrq are separate Date references. Each stays null until set, and the getters
     * return the stored instance rather than a copy.
     */
    private Date cfjsrq;
    private Date cfksrq;
    private String cflx;
    /**
     * cfsdsj is a Date like the others. Changing the instance returned by getCfsdsj changes this
     * row's state.
     */
    private Date cfsdsj;
    private String cfwh;
    private String cfwj;
    /**
     * djlx and djsj also appear in GdDy and GdFwsyq with the same types.
     */
    private String djlx;
    private Date djsj;
    private String fj;
    /**
     * isjf is an Integer, so null is distinct from 0. A test such as isjf == 1 unboxes the value
     * and throws NullPointerException when isjf is null.
     */
    private Integer isjf;
    private String jfdbr;
    /**
     * Nine fields share the jf prefix, and jfdbsj and jfrq among them are Dates. Each is set on
     * its own, and no method ties them to isjf.
     */
    private Date jfdbsj;
    private String jfjg;
    private String jfr;
    private Date jfrq;
    private String jfwh;
    private String jfwj;
    private String jfywh;
    private String jfyy;
    private String proid;
    /**
     * iszx is an Integer, as in GdDy and GdFwsyq. The same null rule as isjf applies.
     */
    private Integer iszx;

    public String getCfid() {
        return cfid;
    }

    public void setCfid(String cfid) {
        this.cfid = cfid;
    }

    public String getBdclx() {
        return bdclx;
    }

    public void setBdclx(String bdclx) {
        this.bdclx = bdclx;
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

    public Date getCfjsrq() {
        return cfjsrq;
    }

    public void setCfjsrq(Date cfjsrq) {
        this.cfjsrq = cfjsrq;
    }

    public Date getCfksrq() {
        return cfksrq;
    }

    public void setCfksrq(Date cfksrq) {
        this.cfksrq = cfksrq;
    }

    public String getCflx() {
        return cflx;
    }

    public void setCflx(String cflx) {
        this.cflx = cflx;
    }

    public Date getCfsdsj() {
        return cfsdsj;
    }

    public void setCfsdsj(Date cfsdsj) {
        this.cfsdsj = cfsdsj;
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

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    /**
     * Returns the boxed value unchanged. A caller needing an int must handle null itself.
     */
    public Integer getIsjf() {
        return isjf;
    }

    public void setIsjf(Integer isjf) {
        this.isjf = isjf;
    }

    public String getJfdbr() {
        return jfdbr;
    }

    public void setJfdbr(String jfdbr) {
        this.jfdbr = jfdbr;
    }

    public Date getJfdbsj() {
        return jfdbsj;
    }

    public void setJfdbsj(Date jfdbsj) {
        this.jfdbsj = jfdbsj;
    }

    public String getJfjg() {
        return jfjg;
    }

    public void setJfjg(String jfjg) {
        this.jfjg = jfjg;
    }

    public String getJfr() {
        return jfr;
    }

    public void setJfr(String jfr) {
        this.jfr = jfr;
    }

    public Date getJfrq() {
        return jfrq;
    }

    public void setJfrq(Date jfrq) {
        this.jfrq = jfrq;
    }

    public String getJfwh() {
        return jfwh;
    }

    public void setJfwh(String jfwh) {
        this.jfwh = jfwh;
    }

    public String getJfwj() {
        return jfwj;
    }

    public void setJfwj(String jfwj) {
        this.jfwj = jfwj;
    }

    public String getJfywh() {
        return jfywh;
    }

    public void setJfywh(String jfywh) {
        this.jfywh = jfywh;
    }

    public String getJfyy() {
        return jfyy;
    }

    public void setJfyy(String jfyy) {
        this.jfyy = jfyy;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public Integer getIszx() {
        return iszx;
    }

    public void setIszx(Integer iszx) {
        this.iszx = iszx;
    }
}
