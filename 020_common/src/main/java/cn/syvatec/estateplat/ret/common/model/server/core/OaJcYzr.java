/*
 * Maps one oa_jcyzr row to a mutable bean with direct getters and setters and no validation.
 * jcyzrid is its single @Id key, while proid is an ordinary field, so as far as the bean is
 * concerned many rows may carry the same proid. It implements Serializable and the empty InsertVo
 * marker, so it can be handled through either type.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * jcyzr orm实体类
 */
@Table(name = "oa_jcyzr")
public class OaJcYzr implements Serializable, InsertVo {
    /**
     * This starts null and is never generated here, so callers assign it before it is used as the
     * key.
     */
    @Id
    private String jcyzrid;
    private String proid;
    private String mc;
    private String xb;
    private String zjlx;
    private String zjh;
    /**
     * csrq and swrq keep the caller's Date reference, so mutating that object afterwards changes
     * this bean.
     */
    private Date csrq;
    private Date swrq;
    private String txdz;
    private String swdz;
    /**
     * jcsx is a boxed Integer, so it may be null, and unboxing an unset value throws
     * NullPointerException.
     */
    private Integer jcsx;
    private String jcyzrlx;

    public String getJcyzrid() {
        return jcyzrid;
    }

    public void setJcyzrid(String jcyzrid) {
        this.jcyzrid = jcyzrid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getXb() {
        return xb;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public String getZjlx() {
        return zjlx;
    }

    public void setZjlx(String zjlx) {
        this.zjlx = zjlx;
    }

    public String getZjh() {
        return zjh;
    }

    public void setZjh(String zjh) {
        this.zjh = zjh;
    }

    public Date getCsrq() {
        return csrq;
    }

    public void setCsrq(Date csrq) {
        this.csrq = csrq;
    }

    public Date getSwrq() {
        return swrq;
    }

    public void setSwrq(Date swrq) {
        this.swrq = swrq;
    }

    public String getTxdz() {
        return txdz;
    }

    public void setTxdz(String txdz) {
        this.txdz = txdz;
    }

    public String getSwdz() {
        return swdz;
    }

    public void setSwdz(String swdz) {
        this.swdz = swdz;
    }

    public Integer getJcsx() {
        return jcsx;
    }

    public void setJcsx(Integer jcsx) {
        this.jcsx = jcsx;
    }

    public String getJcyzrlx() {
        return jcyzrlx;
    }

    public void setJcyzrlx(String jcyzrlx) {
        this.jcyzrlx = jcyzrlx;
    }
}
