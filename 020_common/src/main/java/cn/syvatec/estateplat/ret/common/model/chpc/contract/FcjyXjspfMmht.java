/*
 * Serializable record for one row of table fcjy_xjspf_mmht, keyed by the String htid marked @Id.
 * Its fields are Strings, Longs, Doubles, one Integer and java.util.Date values, all reference or
 * wrapper types, so each can be null. Each field is read and set only through its own getter and
 * setter, with no checks and no value computed from another. toString builds a one-line dump of
 * the fields from htid to jkdlsh7 in declaration order. msrmc, cjsj and sfjf are kept and
 * accessible but do not appear in that text.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field changes it, and serialized copies made before the change can no longer be read back.
 */
@Table(name = "fcjy_xjspf_mmht")
public class FcjyXjspfMmht implements Serializable {
    @Id
    private String htid;
    /**
     * htbh is a Long rather than a long, so an unset value stays null instead of 0. The same holds
     * for fdckfqybh and sbbh, and unboxing any of them while null throws NullPointerException.
     */
    private Long htbh;
    private String htzl;
    private String hid;
    private String xmid;
    private String xmmc;
    private String kfshtmbid;
    private String xsfs;
    /**
     * htqdrq, htqrrq, fksj, htcxrq, sxsj, basj, gszxdqsj and cjsj are mutable java.util.Date
     * objects. Their getters return the stored reference and their setters keep the passed one, so
     * changing such a Date after a get or set also changes this record.
     */
    private Date htqdrq;
    private Date htqrrq;
    private String htqrr;
    /**
     * jzmj, tnjzmj, htje and dj are binary floating-point Doubles, so a decimal such as 0.1 is
     * held only approximately. Any rounding or scale is left to the code that sets or reads them.
     */
    private Double jzmj;
    private Double tnjzmj;
    private Double htje;
    private String htbz;
    private String jjfs;
    private String fklx;
    private String dkfs;
    private Date fksj;
    private Double dj;
    private String fdckfqymc;
    private Long fdckfqybh;
    private String fdckfqydh;
    private String fdckfqydz;
    private Date htcxrq;
    private String htcxqrr;
    private String bz;
    private String shzt;
    private String sfyx;
    private String ckmm;
    private String yxs;
    private Date sxsj;
    /**
     * dycs is an Integer, so an unset value is null, not 0, and using it in int arithmetic while
     * null throws NullPointerException.
     */
    private Date basj;
    private Integer dycs;
    private String yfdk;
    private String htqr;
    private String bdcdyh;
    private String sflht;
    private Long sbbh;
    private String userid;
    private String yhtbh;
    private Date gszxdqsj;
    private String fh;
    /**
     * jkdlsh1 to jkdlsh7 are seven separate String fields, each with its own accessor pair, rather
     * than an array. Adding an eighth would need a new field, getter, setter and toString entry.
     */
    private String jkdlsh1;
    private String jkdlsh2;
    private String jkdlsh3;
    private String jkdlsh4;
    private String jkdlsh5;
    private String jkdlsh6;
    private String jkdlsh7;
    /**
     * msrmc is declared with the other fields, but its accessors come after toString and its value
     * is not part of the toString output.
     */
    private String msrmc;

    public String getHtid() {
        return htid;
    }

    /**
     * Like every setter in this class, it stores the argument as given, null included, with no
     * trimming or validation.
     */
    public void setHtid(String htid) {
        this.htid = htid;
    }

    public Long getHtbh() {
        return htbh;
    }

    public void setHtbh(Long htbh) {
        this.htbh = htbh;
    }

    public String getHtzl() {
        return htzl;
    }

    public void setHtzl(String htzl) {
        this.htzl = htzl;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getKfshtmbid() {
        return kfshtmbid;
    }

    public void setKfshtmbid(String kfshtmbid) {
        this.kfshtmbid = kfshtmbid;
    }

    public String getXsfs() {
        return xsfs;
    }

    public void setXsfs(String xsfs) {
        this.xsfs = xsfs;
    }

    public Date getHtqdrq() {
        return htqdrq;
    }

    public void setHtqdrq(Date htqdrq) {
        this.htqdrq = htqdrq;
    }

    public Date getHtqrrq() {
        return htqrrq;
    }

    public void setHtqrrq(Date htqrrq) {
        this.htqrrq = htqrrq;
    }

    public String getHtqrr() {
        return htqrr;
    }

    public void setHtqrr(String htqrr) {
        this.htqrr = htqrr;
    }

    public Double getJzmj() {
        return jzmj;
    }

    public void setJzmj(Double jzmj) {
        this.jzmj = jzmj;
    }

    public Double getTnjzmj() {
        return tnjzmj;
    }

    public void setTnjzmj(Double tnjzmj) {
        this.tnjzmj = tnjzmj;
    }

    public Double getHtje() {
        return htje;
    }

    public void setHtje(Double htje) {
        this.htje = htje;
    }

    public String getHtbz() {
        return htbz;
    }

    public void setHtbz(String htbz) {
        this.htbz = htbz;
    }

    public String getJjfs() {
        return jjfs;
    }

    public void setJjfs(String jjfs) {
        this.jjfs = jjfs;
    }

    public String getFklx() {
        return fklx;
    }

    public void setFklx(String fklx) {
        this.fklx = fklx;
    }

    public String getDkfs() {
        return dkfs;
    }

    public void setDkfs(String dkfs) {
        this.dkfs = dkfs;
    }

    public Date getFksj() {
        return fksj;
    }

    public void setFksj(Date fksj) {
        this.fksj = fksj;
    }

    public Double getDj() {
        return dj;
    }

    public void setDj(Double dj) {
        this.dj = dj;
    }

    public String getFdckfqymc() {
        return fdckfqymc;
    }

    public void setFdckfqymc(String fdckfqymc) {
        this.fdckfqymc = fdckfqymc;
    }

    public Long getFdckfqybh() {
        return fdckfqybh;
    }

    public void setFdckfqybh(Long fdckfqybh) {
        this.fdckfqybh = fdckfqybh;
    }

    public String getFdckfqydh() {
        return fdckfqydh;
    }

    public void setFdckfqydh(String fdckfqydh) {
        this.fdckfqydh = fdckfqydh;
    }

    public String getFdckfqydz() {
        return fdckfqydz;
    }

    public void setFdckfqydz(String fdckfqydz) {
        this.fdckfqydz = fdckfqydz;
    }

    public Date getHtcxrq() {
        return htcxrq;
    }

    public void setHtcxrq(Date htcxrq) {
        this.htcxrq = htcxrq;
    }

    public String getHtcxqrr() {
        return htcxqrr;
    }

    public void setHtcxqrr(String htcxqrr) {
        this.htcxqrr = htcxqrr;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getShzt() {
        return shzt;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    public String getSfyx() {
        return sfyx;
    }

    public void setSfyx(String sfyx) {
        this.sfyx = sfyx;
    }

    public String getCkmm() {
        return ckmm;
    }

    public void setCkmm(String ckmm) {
        this.ckmm = ckmm;
    }

    public String getYxs() {
        return yxs;
    }

    public void setYxs(String yxs) {
        this.yxs = yxs;
    }

    public Date getSxsj() {
        return sxsj;
    }

    public void setSxsj(Date sxsj) {
        this.sxsj = sxsj;
    }

    public Date getBasj() {
        return basj;
    }

    public void setBasj(Date basj) {
        this.basj = basj;
    }

    public Integer getDycs() {
        return dycs;
    }

    public void setDycs(Integer dycs) {
        this.dycs = dycs;
    }

    public String getYfdk() {
        return yfdk;
    }

    public void setYfdk(String yfdk) {
        this.yfdk = yfdk;
    }

    public String getHtqr() {
        return htqr;
    }

    public void setHtqr(String htqr) {
        this.htqr = htqr;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getSflht() {
        return sflht;
    }

    public void setSflht(String sflht) {
        this.sflht = sflht;
    }

    public Long getSbbh() {
        return sbbh;
    }

    public void setSbbh(Long sbbh) {
        this.sbbh = sbbh;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getYhtbh() {
        return yhtbh;
    }

    public void setYhtbh(String yhtbh) {
        this.yhtbh = yhtbh;
    }

    public Date getGszxdqsj() {
        return gszxdqsj;
    }

    public void setGszxdqsj(Date gszxdqsj) {
        this.gszxdqsj = gszxdqsj;
    }

    public String getFh() {
        return fh;
    }

    public void setFh(String fh) {
        this.fh = fh;
    }

    public String getJkdlsh1() {
        return jkdlsh1;
    }

    public void setJkdlsh1(String jkdlsh1) {
        this.jkdlsh1 = jkdlsh1;
    }

    public String getJkdlsh2() {
        return jkdlsh2;
    }

    public void setJkdlsh2(String jkdlsh2) {
        this.jkdlsh2 = jkdlsh2;
    }

    public String getJkdlsh3() {
        return jkdlsh3;
    }

    public void setJkdlsh3(String jkdlsh3) {
        this.jkdlsh3 = jkdlsh3;
    }

    public String getJkdlsh4() {
        return jkdlsh4;
    }

    public void setJkdlsh4(String jkdlsh4) {
        this.jkdlsh4 = jkdlsh4;
    }

    public String getJkdlsh5() {
        return jkdlsh5;
    }

    public void setJkdlsh5(String jkdlsh5) {
        this.jkdlsh5 = jkdlsh5;
    }

    public String getJkdlsh6() {
        return jkdlsh6;
    }

    public void setJkdlsh6(String jkdlsh6) {
        this.jkdlsh6 = jkdlsh6;
    }

    public String getJkdlsh7() {
        return jkdlsh7;
    }

    public void setJkdlsh7(String jkdlsh7) {
        this.jkdlsh7 = jkdlsh7;
    }

    /**
     * Concatenates name=value pairs. String fields are wrapped in single quotes, so a null String
     * prints as 'null', while Long, Double, Integer and Date fields print bare, Dates through
     * Date.toString. For example, htid "A1", htbh 5, htzl null and jzmj 88.5 give text starting
     * FcjyXjspfMmht{htid='A1', htbh=5, htzl='null', and later containing jzmj=88.5.
     */
    @Override
    public String toString() {
        // The field list is written out by hand, so a newly added field appears in this text only
        // if a matching line is added here.
        return "FcjyXjspfMmht{" +
                "htid='" + htid + '\'' +
                ", htbh=" + htbh +
                ", htzl='" + htzl + '\'' +
                ", hid='" + hid + '\'' +
                ", xmid='" + xmid + '\'' +
                ", xmmc='" + xmmc + '\'' +
                ", kfshtmbid='" + kfshtmbid + '\'' +
                ", xsfs='" + xsfs + '\'' +
                ", htqdrq=" + htqdrq +
                ", htqrrq=" + htqrrq +
                ", htqrr='" + htqrr + '\'' +
                ", jzmj=" + jzmj +
                ", tnjzmj=" + tnjzmj +
                ", htje=" + htje +
                ", htbz='" + htbz + '\'' +
                ", jjfs='" + jjfs + '\'' +
                ", fklx='" + fklx + '\'' +
                ", dkfs='" + dkfs + '\'' +
                ", fksj=" + fksj +
                ", dj=" + dj +
                ", fdckfqymc='" + fdckfqymc + '\'' +
                ", fdckfqybh=" + fdckfqybh +
                ", fdckfqydh='" + fdckfqydh + '\'' +
                ", fdckfqydz='" + fdckfqydz + '\'' +
                ", htcxrq=" + htcxrq +
                ", htcxqrr='" + htcxqrr + '\'' +
                ", bz='" + bz + '\'' +
                ", shzt='" + shzt + '\'' +
                ", sfyx='" + sfyx + '\'' +
                ", ckmm='" + ckmm + '\'' +
                ", yxs='" + yxs + '\'' +
                ", sxsj=" + sxsj +
                ", basj=" + basj +
                ", dycs=" + dycs +
                ", yfdk='" + yfdk + '\'' +
                ", htqr='" + htqr + '\'' +
                ", bdcdyh='" + bdcdyh + '\'' +
                ", sflht='" + sflht + '\'' +
                ", sbbh=" + sbbh +
                ", userid='" + userid + '\'' +
                ", yhtbh='" + yhtbh + '\'' +
                ", gszxdqsj=" + gszxdqsj +
                ", fh='" + fh + '\'' +
                ", jkdlsh1='" + jkdlsh1 + '\'' +
                ", jkdlsh2='" + jkdlsh2 + '\'' +
                ", jkdlsh3='" + jkdlsh3 + '\'' +
                ", jkdlsh4='" + jkdlsh4 + '\'' +
                ", jkdlsh5='" + jkdlsh5 + '\'' +
                ", jkdlsh6='" + jkdlsh6 + '\'' +
                ", jkdlsh7='" + jkdlsh7 + '\'' +
                '}';
    }

    /**
     * Plain accessor pair for msrmc; a value set here is stored and serialized with the object,
     * but toString never shows it.
     */
    public String getMsrmc() {
        return msrmc;
    }

    public void setMsrmc(String msrmc) {
        this.msrmc = msrmc;
    }

    // read and written by 007_client
    private Date cjsj;
    /**
     * cjsj and sfjf are declared after toString and are absent from its output. Neither is
     * transient, so both are serialized with the rest of the object.
     */
    private String sfjf;

    public Date getCjsj() {
        return cjsj;
    }

    public void setCjsj(Date cjsj) {
        this.cjsj = cjsj;
    }

    public String getSfjf() {
        return sfjf;
    }

    public void setSfjf(String sfjf) {
        this.sfjf = sfjf;
    }
}
