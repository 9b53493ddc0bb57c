/*
 * Flat mutable bean with a private field and a public getter and setter for each value, only the
 * implicit constructor, and no behaviour of its own. Among the fields whose names end in mj, scmj
 * and fzmj are Double, but zdzmj, jzzmj and pzmj are String. Code that computes with the String
 * ones must parse them first. Every field is a reference type and starts null, and two fields hold
 * Date objects by reference.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.util.Date;

/**
 * 农用地调查表模型
 */
public class DjsjNydDcb {
    private String djh;

    private String zdsz;

    private String tdzl;

    private String sztfh;

    private String qsxz;

    private String syqlx;

    private String tdyt;

    private String pzyt;

    /**
     * scmj and fzmj are boxed, so null means unset; an expression such as getScmj() - getFzmj()
     * unboxes both and throws NullPointerException if either one is null.
     */
    private Double scmj;

    private Double fzmj;

    /**
     * jzrjl, jzmd and, further down, jzxg are further boxed Double fields with the same null
     * behaviour; no range is checked, so negative values are stored as given.
     */
    private Double jzrjl;

    private Double jzmd;

    private String tdjb;

    /**
     * qdjg is another boxed Double stored as given, with no rounding or range check.
     */
    private Double qdjg;

    /**
     * qsrq and zzrq have the same names and Date type as in DjsjFwxx, so values can pass between
     * the two beans through plain getter and setter calls. Each keeps the same Date instance
     * rather than a copy, and nothing checks that qsrq comes before zzrq.
     */
    private Date qsrq;

    private Date zzrq;

    private String bz;

    /**
     * zdzmj is held as a String, unlike scmj and fzmj. Using it in arithmetic needs parsing:
     * Double.valueOf("12.5") gives 12.5, an empty or non-numeric string makes it throw
     * NumberFormatException, and null makes it throw NullPointerException.
     */
    private String zdzmj;

    private String jzzmj;

    private String pzmj;

    /**
     * synx is a String, so any numeric use needs the same parsing and failure handling as zdzmj.
     */
    private String synx;

    /**
     * Integer, matching DjsjFwxx.dwxz, so copying between them keeps null without unboxing.
     */
    private Integer dwxz;

    private String gmjjhyfldm;

    private String sjyt;

    private String gysyqqh;

    private String txdz;

    private String blc;

    /**
     * The snake-case name carries into getZd_djdcb_index and setZd_djdcb_index, so bean-style
     * introspection sees the property as zd_djdcb_index. Mappings or reflective lookups that build
     * a camel-case name will not find it.
     */
    private String zd_djdcb_index;

    /**
     * Same name and type as DjsjFwxx.bdcdyh and DjsjGzwxx.bdcdyh, so copying it between these
     * beans by property name works directly.
     */
    private String bdcdyh;

    private Double jzxg;

    private String bdclxxx;

    private String ybdjh;

    private String tdsyzmc;

    /**
     * Independent String; no code here uses it to scale or convert any of the area-named fields.
     */
    private String mjdw;

    private String qlsdfs;

    private String dj;

    /**
     * Accessors appear in a different order from the field declarations, but each pair still reads
     * and writes only its own field.
     */
    public String getTdsyzmc() {
        return tdsyzmc;
    }

    public void setTdsyzmc(String tdsyzmc) {
        this.tdsyzmc = tdsyzmc;
    }

    public String getDjh() {
        return djh;
    }

    public void setDjh(String djh) {
        this.djh = djh;
    }

    public String getZdsz() {
        return zdsz;
    }

    public void setZdsz(String zdsz) {
        this.zdsz = zdsz;
    }

    public String getTdzl() {
        return tdzl;
    }

    public void setTdzl(String tdzl) {
        this.tdzl = tdzl;
    }

    public String getSztfh() {
        return sztfh;
    }

    public void setSztfh(String sztfh) {
        this.sztfh = sztfh;
    }

    public String getQsxz() {
        return qsxz;
    }

    public void setQsxz(String qsxz) {
        this.qsxz = qsxz;
    }

    public String getSyqlx() {
        return syqlx;
    }

    public void setSyqlx(String syqlx) {
        this.syqlx = syqlx;
    }

    public String getTdyt() {
        return tdyt;
    }

    public void setTdyt(String tdyt) {
        this.tdyt = tdyt;
    }

    public String getPzyt() {
        return pzyt;
    }

    public void setPzyt(String pzyt) {
        this.pzyt = pzyt;
    }

    public Double getScmj() {
        return scmj;
    }

    public void setScmj(Double scmj) {
        this.scmj = scmj;
    }

    public Double getFzmj() {
        return fzmj;
    }

    public void setFzmj(Double fzmj) {
        this.fzmj = fzmj;
    }

    public Double getJzrjl() {
        return jzrjl;
    }

    public void setJzrjl(Double jzrjl) {
        this.jzrjl = jzrjl;
    }

    public Double getJzmd() {
        return jzmd;
    }

    public void setJzmd(Double jzmd) {
        this.jzmd = jzmd;
    }

    public String getTdjb() {
        return tdjb;
    }

    public void setTdjb(String tdjb) {
        this.tdjb = tdjb;
    }

    public Double getQdjg() {
        return qdjg;
    }

    public void setQdjg(Double qdjg) {
        this.qdjg = qdjg;
    }

    public Date getQsrq() {
        return qsrq;
    }

    public void setQsrq(Date qsrq) {
        this.qsrq = qsrq;
    }

    public Date getZzrq() {
        return zzrq;
    }

    public void setZzrq(Date zzrq) {
        this.zzrq = zzrq;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getZdzmj() {
        return zdzmj;
    }

    public void setZdzmj(String zdzmj) {
        this.zdzmj = zdzmj;
    }

    public String getJzzmj() {
        return jzzmj;
    }

    public void setJzzmj(String jzzmj) {
        this.jzzmj = jzzmj;
    }

    public String getPzmj() {
        return pzmj;
    }

    public void setPzmj(String pzmj) {
        this.pzmj = pzmj;
    }

    public String getSynx() {
        return synx;
    }

    public void setSynx(String synx) {
        this.synx = synx;
    }

    public Integer getDwxz() {
        return dwxz;
    }

    public void setDwxz(Integer dwxz) {
        this.dwxz = dwxz;
    }

    public String getGmjjhyfldm() {
        return gmjjhyfldm;
    }

    public void setGmjjhyfldm(String gmjjhyfldm) {
        this.gmjjhyfldm = gmjjhyfldm;
    }

    public String getSjyt() {
        return sjyt;
    }

    public void setSjyt(String sjyt) {
        this.sjyt = sjyt;
    }

    public String getGysyqqh() {
        return gysyqqh;
    }

    public void setGysyqqh(String gysyqqh) {
        this.gysyqqh = gysyqqh;
    }

    public String getTxdz() {
        return txdz;
    }

    public void setTxdz(String txdz) {
        this.txdz = txdz;
    }

    public String getBlc() {
        return blc;
    }

    public void setBlc(String blc) {
        this.blc = blc;
    }

    /**
     * Returns the snake-case field as it is; an unset value comes back null.
     */
    public String getZd_djdcb_index() {
        return zd_djdcb_index;
    }

    public void setZd_djdcb_index(String zd_djdcb_index) {
        this.zd_djdcb_index = zd_djdcb_index;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public Double getJzxg() {
        return jzxg;
    }

    public void setJzxg(Double jzxg) {
        this.jzxg = jzxg;
    }

    public String getBdclxxx() {
        return bdclxxx;
    }

    public void setBdclxxx(String bdclxxx) {
        this.bdclxxx = bdclxxx;
    }

    public String getYbdjh() {
        return ybdjh;
    }

    public void setYbdjh(String ybdjh) {
        this.ybdjh = ybdjh;
    }

    public String getMjdw() {
        return mjdw;
    }

    public void setMjdw(String mjdw) {
        this.mjdw = mjdw;
    }

    public String getQlsdfs() {
        return qlsdfs;
    }

    public void setQlsdfs(String qlsdfs) {
        this.qlsdfs = qlsdfs;
    }

    public String getDj() {
        return dj;
    }

    /**
     * Like the other setters here, it stores the argument unchanged, keeping empty strings and
     * null as given.
     */
    public void setDj(String dj) {
        this.dj = dj;
    }
}
