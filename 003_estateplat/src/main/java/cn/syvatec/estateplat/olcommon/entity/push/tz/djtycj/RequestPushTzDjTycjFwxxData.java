/*
 * Holds twenty-six text fields, each with a hand-written getter and setter that returns or stores
 * the value as given, and is carried as fwxx in RequestPushTzDjTycjData. Without Lombok there is
 * no equals, hashCode or toString here, so two instances with equal values compare unequal and
 * print as class name and hash. Every field starts null and takes null or any text, with no
 * trimming or format check.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj;

import java.io.Serializable;

public class RequestPushTzDjTycjFwxxData implements Serializable {

    /**
     * Each field sits right above its own accessor pair; a new field needs both written by hand,
     * or bean-based tools will not see it.
     */
    private String qllx;

    /**
     * Returns the stored reference, which is null until setQllx runs.
     */
    public String getQllx() {
        return qllx;
    }

    public void setQllx(String qllx) {
        this.qllx = qllx;
    }

    /**
     * A single String, unlike the fjxx lists of the root request and its dyxx entries.
     */
    private String fj;

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    private String bdcdyh;

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    private String fwdm;

    public String getFwdm() {
        return fwdm;
    }

    public void setFwdm(String fwdm) {
        this.fwdm = fwdm;
    }

    private String zl;

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    private String qt;

    public String getQt() {
        return qt;
    }

    public void setQt(String qt) {
        this.qt = qt;
    }

    private String qdfs;

    public String getQdfs() {
        return qdfs;
    }

    public void setQdfs(String qdfs) {
        this.qdfs = qdfs;
    }

    private String ywxl;

    public String getYwxl() {
        return ywxl;
    }

    public void setYwxl(String ywxl) {
        this.ywxl = ywxl;
    }

    private String qlxz;

    public String getQlxz() {
        return qlxz;
    }

    public void setQlxz(String qlxz) {
        this.qlxz = qlxz;
    }

    private String fwjg;

    public String getFwjg() {
        return fwjg;
    }

    public void setFwjg(String fwjg) {
        this.fwjg = fwjg;
    }

    /**
     * jzmj, ftjzmj and tnjzmj are strings, so arithmetic on them needs parsing first, and a
     * malformed value fails only at that point.
     */
    private String jzmj;

    public String getJzmj() {
        return jzmj;
    }

    public void setJzmj(String jzmj) {
        this.jzmj = jzmj;
    }

    private String ftjzmj;

    public String getFtjzmj() {
        return ftjzmj;
    }

    public void setFtjzmj(String ftjzmj) {
        this.ftjzmj = ftjzmj;
    }

    private String tnjzmj;

    public String getTnjzmj() {
        return tnjzmj;
    }

    public void setTnjzmj(String tnjzmj) {
        this.tnjzmj = tnjzmj;
    }

    private String sjc;

    public String getSjc() {
        return sjc;
    }

    public void setSjc(String sjc) {
        this.sjc = sjc;
    }

    private String myc;

    public String getMyc() {
        return myc;
    }

    public void setMyc(String myc) {
        this.myc = myc;
    }

    private String fjh;

    public String getFjh() {
        return fjh;
    }

    public void setFjh(String fjh) {
        this.fjh = fjh;
    }

    private String dyh;

    public String getDyh() {
        return dyh;
    }

    public void setDyh(String dyh) {
        this.dyh = dyh;
    }

    private String zh;

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    private String fwxz;

    public String getFwxz() {
        return fwxz;
    }

    public void setFwxz(String fwxz) {
        this.fwxz = fwxz;
    }

    private String ghyt;

    public String getGhyt() {
        return ghyt;
    }

    public void setGhyt(String ghyt) {
        this.ghyt = ghyt;
    }

    private String tdyt;

    public String getTdyt() {
        return tdyt;
    }

    public void setTdyt(String tdyt) {
        this.tdyt = tdyt;
    }

    /**
     * Like the other mj fields, tdsyqmj, tdftmj and tddymj are text.
     */
    private String tdsyqmj;

    public String getTdsyqmj() {
        return tdsyqmj;
    }

    public void setTdsyqmj(String tdsyqmj) {
        this.tdsyqmj = tdsyqmj;
    }

    private String tdftmj;

    public String getTdftmj() {
        return tdftmj;
    }

    public void setTdftmj(String tdftmj) {
        this.tdftmj = tdftmj;
    }

    private String tddymj;

    public String getTddymj() {
        return tddymj;
    }

    public void setTddymj(String tddymj) {
        this.tddymj = tddymj;
    }

    /**
     * qlqssj and qljssj are separate strings; nothing here checks their format or their order.
     */
    private String qlqssj;

    public String getQlqssj() {
        return qlqssj;
    }

    public void setQlqssj(String qlqssj) {
        this.qlqssj = qlqssj;
    }

    private String qljssj;

    public String getQljssj() {
        return qljssj;
    }

    /**
     * Stores the value without a copy or a check; Strings are immutable, so the caller cannot
     * change it afterwards.
     */
    public void setQljssj(String qljssj) {
        this.qljssj = qljssj;
    }
}
