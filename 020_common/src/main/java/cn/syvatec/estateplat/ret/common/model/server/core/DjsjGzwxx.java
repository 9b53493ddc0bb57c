/*
 * Bean of plain values with only field accessors and no logic or validation. The javax.persistence
 * @Table annotation names djsj_gzw_dcb as the table that mapping code reading the annotation ties
 * to this class. Every field is a reference type, so each one starts null and stays null until its
 * setter runs.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.util.Date;

import javax.persistence.Table;

/**
 * 构筑物属性信息
 */
@Table(name = "djsj_gzw_dcb")
public class DjsjGzwxx {
    private String zdzhh;

    private String gyqk;

    private String bdcdyh;

    private String zl;

    /**
     * mj is a boxed Double, so null means unset, and unboxing it for arithmetic throws
     * NullPointerException. It is set separately from the String mjdw, and no code here reads one
     * when the other changes.
     */
    private Double mj;

    /**
     * The Date is kept and returned as the same object, so changing it through the getter's result
     * also changes this bean.
     */
    private Date jgsj;

    private String bz;

    /**
     * Plain String with no link enforced to bdcdyh or zdzhh; each is set on its own.
     */
    private String gzwDcbIndex;

    private String gzwghyt;

    private String gzwlx;

    private String gzwmc;

    private String mjdw;

    public String getZdzhh() {
        return zdzhh;
    }

    public void setZdzhh(String zdzhh) {
        this.zdzhh = zdzhh;
    }

    public String getGyqk() {
        return gyqk;
    }

    public void setGyqk(String gyqk) {
        this.gyqk = gyqk;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public Double getMj() {
        return mj;
    }

    public void setMj(Double mj) {
        this.mj = mj;
    }

    public Date getJgsj() {
        return jgsj;
    }

    public void setJgsj(Date jgsj) {
        this.jgsj = jgsj;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getGzwDcbIndex() {
        return gzwDcbIndex;
    }

    public void setGzwDcbIndex(String gzwDcbIndex) {
        this.gzwDcbIndex = gzwDcbIndex;
    }

    public String getGzwghyt() {
        return gzwghyt;
    }

    public void setGzwghyt(String gzwghyt) {
        this.gzwghyt = gzwghyt;
    }

    public String getGzwlx() {
        return gzwlx;
    }

    public void setGzwlx(String gzwlx) {
        this.gzwlx = gzwlx;
    }

    public String getGzwmc() {
        return gzwmc;
    }

    public void setGzwmc(String gzwmc) {
        this.gzwmc = gzwmc;
    }

    public String getMjdw() {
        return mjdw;
    }

    /**
     * Stores the argument unchanged; empty strings and null are kept as given.
     */
    public void setMjdw(String mjdw) {
        this.mjdw = mjdw;
    }
}
