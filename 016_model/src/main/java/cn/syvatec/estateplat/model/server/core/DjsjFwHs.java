/*
 * Maps one djsj_fwhs row, keyed by fwHsIndex, onto thirty-eight fields: twenty-five Strings, ten
 * nullable Doubles and three nullable Integers, with two column names pinned by @Column. The
 * accessors only read or assign, so any rule about ranges or links to other rows lives outside
 * this class. Because the type implements Serializable, the full row moves through default
 * serialization.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 地籍数据: 房屋户室
 */
@Table(name = "djsj_fwhs")
public class DjsjFwHs implements Serializable {
    @Id
    @Column(name = "fw_hs_index")
    private String fwHsIndex;
    /**
     * bdcdyh appears under the same name in BdcYg, BdcZs and DjsjBdcdy, but each is an independent
     * String with no declared link.
     */
    private String bdcdyh;
    /**
     * cg and the other Double fields are boxed, so an unset value is null, not 0.0, and unboxing
     * it into a double throws NullPointerException.
     */
    private Double cg;
    private String cqly;
    /**
     * dycs is typed String, unlike the Integer wlcs below, so text such as "3" is not usable as a
     * number until it is parsed.
     */
    private String dycs;
    private String dyh;
    private Double dytdmj;
    private String fcdah;
    private String fcghyt;
    private String fjh;
    private Double fttdmj;
    /**
     * fwDcbIndex is likewise pinned, to fw_dcb_index. It is a plain String with no declared
     * relation, so the query that reads it must do any matching to another row.
     */
    @Column(name = "fw_dcb_index")
    private String fwDcbIndex;
    /**
     * fwbm and ycfwbm are separate Strings; setting one never fills in or checks the other.
     */
    private String fwbm;
    private String fwlx;
    private String fwxz;
    private String ghyt;
    private String gyqk;
    private String hbfx;
    /**
     * hbhs, sxh and wlcs are nullable Integers with no range check, so zero or negative values are
     * stored as given.
     */
    private Integer hbhs;
    private Double jyjg;
    private String lszd;
    /**
     * qlzt shares its name with the dictionary BdcZdQlzt, but nothing here checks a value against
     * it.
     */
    private String qlzt;
    /**
     * scftjzmj, scjzmj and sctnjzmj sit beside ycftjzmj, ycjzmj and yctnjzmj as six independent
     * Doubles; nothing computes one from another or checks them against each other.
     */
    private Double scftjzmj;
    private Double scjzmj;
    private Double sctnjzmj;
    /**
     * sxh is an Integer, so ordering by it is numeric, with 9 before 10, unlike the text field xh
     * in BdcZjjzwxx.
     */
    private Integer sxh;
    private String tdsyqlx;
    private String tdyt;
    private Integer wlcs;
    private String xzzt;
    private Double ycftjzmj;
    private String ycfwbm;
    private Double ycjzmj;
    private Double yctnjzmj;
    private String ysfw;
    private String ysyt;
    private String zjgcdy;
    /**
     * zl is free text, and this class sets no length or format limit on it.
     */
    private String zl;

    public String getFwHsIndex() {
        return fwHsIndex;
    }

    public void setFwHsIndex(String fwHsIndex) {
        this.fwHsIndex = fwHsIndex;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public Double getCg() {
        return cg;
    }

    public void setCg(Double cg) {
        this.cg = cg;
    }

    public String getCqly() {
        return cqly;
    }

    public void setCqly(String cqly) {
        this.cqly = cqly;
    }

    public String getDycs() {
        return dycs;
    }

    public void setDycs(String dycs) {
        this.dycs = dycs;
    }

    public String getDyh() {
        return dyh;
    }

    public void setDyh(String dyh) {
        this.dyh = dyh;
    }

    public Double getDytdmj() {
        return dytdmj;
    }

    public void setDytdmj(Double dytdmj) {
        this.dytdmj = dytdmj;
    }

    public String getFcdah() {
        return fcdah;
    }

    public void setFcdah(String fcdah) {
        this.fcdah = fcdah;
    }

    public String getFcghyt() {
        return fcghyt;
    }

    public void setFcghyt(String fcghyt) {
        this.fcghyt = fcghyt;
    }

    public String getFjh() {
        return fjh;
    }

    public void setFjh(String fjh) {
        this.fjh = fjh;
    }

    public Double getFttdmj() {
        return fttdmj;
    }

    public void setFttdmj(Double fttdmj) {
        this.fttdmj = fttdmj;
    }

    public String getFwDcbIndex() {
        return fwDcbIndex;
    }

    public void setFwDcbIndex(String fwDcbIndex) {
        this.fwDcbIndex = fwDcbIndex;
    }

    public String getFwbm() {
        return fwbm;
    }

    public void setFwbm(String fwbm) {
        this.fwbm = fwbm;
    }

    public String getFwlx() {
        return fwlx;
    }

    public void setFwlx(String fwlx) {
        this.fwlx = fwlx;
    }

    public String getFwxz() {
        return fwxz;
    }

    public void setFwxz(String fwxz) {
        this.fwxz = fwxz;
    }

    public String getGhyt() {
        return ghyt;
    }

    public void setGhyt(String ghyt) {
        this.ghyt = ghyt;
    }

    public String getGyqk() {
        return gyqk;
    }

    public void setGyqk(String gyqk) {
        this.gyqk = gyqk;
    }

    public String getHbfx() {
        return hbfx;
    }

    public void setHbfx(String hbfx) {
        this.hbfx = hbfx;
    }

    public Integer getHbhs() {
        return hbhs;
    }

    public void setHbhs(Integer hbhs) {
        this.hbhs = hbhs;
    }

    public Double getJyjg() {
        return jyjg;
    }

    public void setJyjg(Double jyjg) {
        this.jyjg = jyjg;
    }

    public String getLszd() {
        return lszd;
    }

    public void setLszd(String lszd) {
        this.lszd = lszd;
    }

    public String getQlzt() {
        return qlzt;
    }

    public void setQlzt(String qlzt) {
        this.qlzt = qlzt;
    }

    public Double getScftjzmj() {
        return scftjzmj;
    }

    public void setScftjzmj(Double scftjzmj) {
        this.scftjzmj = scftjzmj;
    }

    public Double getScjzmj() {
        return scjzmj;
    }

    public void setScjzmj(Double scjzmj) {
        this.scjzmj = scjzmj;
    }

    public Double getSctnjzmj() {
        return sctnjzmj;
    }

    public void setSctnjzmj(Double sctnjzmj) {
        this.sctnjzmj = sctnjzmj;
    }

    public Integer getSxh() {
        return sxh;
    }

    public void setSxh(Integer sxh) {
        this.sxh = sxh;
    }

    public String getTdsyqlx() {
        return tdsyqlx;
    }

    public void setTdsyqlx(String tdsyqlx) {
        this.tdsyqlx = tdsyqlx;
    }

    public String getTdyt() {
        return tdyt;
    }

    public void setTdyt(String tdyt) {
        this.tdyt = tdyt;
    }

    public Integer getWlcs() {
        return wlcs;
    }

    public void setWlcs(Integer wlcs) {
        this.wlcs = wlcs;
    }

    public String getXzzt() {
        return xzzt;
    }

    public void setXzzt(String xzzt) {
        this.xzzt = xzzt;
    }

    public Double getYcftjzmj() {
        return ycftjzmj;
    }

    public void setYcftjzmj(Double ycftjzmj) {
        this.ycftjzmj = ycftjzmj;
    }

    public String getYcfwbm() {
        return ycfwbm;
    }

    public void setYcfwbm(String ycfwbm) {
        this.ycfwbm = ycfwbm;
    }

    public Double getYcjzmj() {
        return ycjzmj;
    }

    public void setYcjzmj(Double ycjzmj) {
        this.ycjzmj = ycjzmj;
    }

    public Double getYctnjzmj() {
        return yctnjzmj;
    }

    public void setYctnjzmj(Double yctnjzmj) {
        this.yctnjzmj = yctnjzmj;
    }

    public String getYsfw() {
        return ysfw;
    }

    public void setYsfw(String ysfw) {
        this.ysfw = ysfw;
    }

    public String getYsyt() {
        return ysyt;
    }

    public void setYsyt(String ysyt) {
        this.ysyt = ysyt;
    }

    public String getZjgcdy() {
        return zjgcdy;
    }

    public void setZjgcdy(String zjgcdy) {
        this.zjgcdy = zjgcdy;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }
}
