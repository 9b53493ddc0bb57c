/*
 * Maps one row of table gx_yh_spxx through JPA annotations. Unlike the other gx_yh_ classes, ywid
 * itself is the @Id key here, so there is one row per ywid value. All 27 fields are Strings behind
 * unchecked getter and setter pairs, and the class is Serializable.
 */
package cn.syvatec.estateplat.model.exchange.share;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 银行受理: 审批信息
 */
@Table(name = "gx_yh_spxx")
public class GxYhSpxx implements Serializable {
    /**
     * As the key, two objects with the same ywid stand for the same row.
     */
    @Id
    private String ywid;
    /**
     * bh also appears in GxYhYwxx, where id is the key; nothing here ties the two values together.
     */
    private String bh;
    private String gyfs;
    private String zsbs;
    private String fbcz;
    private String mjdw;
    private String zl;
    /**
     * bdcdyh and xydbdcdyh below are separate fields, as are zl and xydzl; nothing here keeps
     * either pair in step.
     */
    private String bdcdyh;
    private String bdclx;
    /**
     * zdzhyt, tdsyksqx and tdsyjsqx repeat as three numbered sets, 1 to 3; a fourth set would need
     * three new fields plus their getters and setters.
     */
    private String zdzhyt1;
    private String tdsyksqx1;
    private String tdsyjsqx1;
    /**
     * Each numbered set is independent; nothing requires set 2 or 3 to be filled when set 1 is, or
     * the reverse.
     */
    private String zdzhyt2;
    private String tdsyksqx2;
    private String tdsyjsqx2;
    private String zdzhyt3;
    private String tdsyksqx3;
    private String tdsyjsqx3;
    /**
     * Every column, including these, is text; the class does no parsing or conversion of any
     * value.
     */
    private String zdzhmj;
    private String zdzhqlxz;
    private String dzwmj;
    private String dzwyt;
    private String gzwlx;
    private String yhlx;
    private String ybdcqzh;
    private String xydzl;
    private String xydbdcdyh;

    public String getYwid() {
        return ywid;
    }

    public void setYwid(String ywid) {
        this.ywid = ywid;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getGyfs() {
        return gyfs;
    }

    public void setGyfs(String gyfs) {
        this.gyfs = gyfs;
    }

    public String getZsbs() {
        return zsbs;
    }

    public void setZsbs(String zsbs) {
        this.zsbs = zsbs;
    }

    public String getFbcz() {
        return fbcz;
    }

    public void setFbcz(String fbcz) {
        this.fbcz = fbcz;
    }

    public String getMjdw() {
        return mjdw;
    }

    public void setMjdw(String mjdw) {
        this.mjdw = mjdw;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getBdclx() {
        return bdclx;
    }

    public void setBdclx(String bdclx) {
        this.bdclx = bdclx;
    }

    /**
     * Returns the value for set 1 only; sets 2 and 3 have their own getters.
     */
    public String getZdzhyt1() {
        return zdzhyt1;
    }

    public void setZdzhyt1(String zdzhyt1) {
        this.zdzhyt1 = zdzhyt1;
    }

    public String getTdsyksqx1() {
        return tdsyksqx1;
    }

    public void setTdsyksqx1(String tdsyksqx1) {
        this.tdsyksqx1 = tdsyksqx1;
    }

    public String getTdsyjsqx1() {
        return tdsyjsqx1;
    }

    public void setTdsyjsqx1(String tdsyjsqx1) {
        this.tdsyjsqx1 = tdsyjsqx1;
    }

    public String getZdzhyt2() {
        return zdzhyt2;
    }

    public void setZdzhyt2(String zdzhyt2) {
        this.zdzhyt2 = zdzhyt2;
    }

    public String getTdsyksqx2() {
        return tdsyksqx2;
    }

    public void setTdsyksqx2(String tdsyksqx2) {
        this.tdsyksqx2 = tdsyksqx2;
    }

    public String getTdsyjsqx2() {
        return tdsyjsqx2;
    }

    public void setTdsyjsqx2(String tdsyjsqx2) {
        this.tdsyjsqx2 = tdsyjsqx2;
    }

    public String getZdzhyt3() {
        return zdzhyt3;
    }

    public void setZdzhyt3(String zdzhyt3) {
        this.zdzhyt3 = zdzhyt3;
    }

    public String getTdsyksqx3() {
        return tdsyksqx3;
    }

    public void setTdsyksqx3(String tdsyksqx3) {
        this.tdsyksqx3 = tdsyksqx3;
    }

    public String getTdsyjsqx3() {
        return tdsyjsqx3;
    }

    public void setTdsyjsqx3(String tdsyjsqx3) {
        this.tdsyjsqx3 = tdsyjsqx3;
    }

    public String getZdzhmj() {
        return zdzhmj;
    }

    public void setZdzhmj(String zdzhmj) {
        this.zdzhmj = zdzhmj;
    }

    public String getZdzhqlxz() {
        return zdzhqlxz;
    }

    public void setZdzhqlxz(String zdzhqlxz) {
        this.zdzhqlxz = zdzhqlxz;
    }

    public String getDzwmj() {
        return dzwmj;
    }

    public void setDzwmj(String dzwmj) {
        this.dzwmj = dzwmj;
    }

    public String getDzwyt() {
        return dzwyt;
    }

    public void setDzwyt(String dzwyt) {
        this.dzwyt = dzwyt;
    }

    public String getGzwlx() {
        return gzwlx;
    }

    public void setGzwlx(String gzwlx) {
        this.gzwlx = gzwlx;
    }

    public String getYhlx() {
        return yhlx;
    }

    public void setYhlx(String yhlx) {
        this.yhlx = yhlx;
    }

    public String getYbdcqzh() {
        return ybdcqzh;
    }

    public void setYbdcqzh(String ybdcqzh) {
        this.ybdcqzh = ybdcqzh;
    }

    public String getXydzl() {
        return xydzl;
    }

    public void setXydzl(String xydzl) {
        this.xydzl = xydzl;
    }

    public String getXydbdcdyh() {
        return xydbdcdyh;
    }

    public void setXydbdcdyh(String xydbdcdyh) {
        this.xydbdcdyh = xydbdcdyh;
    }
}
