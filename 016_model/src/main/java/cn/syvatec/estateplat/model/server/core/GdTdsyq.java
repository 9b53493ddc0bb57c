/*
 * Holds one row of GD_TDSYQ, keyed by qlid, as a Serializable bean so instances can also go
 * through Java serialization. It groups the certificate and link ids (tdzh, tdid, fwid, proid), an
 * area breakdown by land class, registration and cancellation details, the right holder with
 * identity document data, and status values such as iszx and cxzt. Every getter and setter reads
 * or assigns its field directly; the accessors do not follow field order, so find them by name.
 * qlrzjh is the only field among these four classes with an extra annotation.
 */
package cn.syvatec.estateplat.model.server.core;

import cn.syvatec.sdk.mybatis.plugin.annotation.Crypt;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping a field changes it, and older serialized instances then fail to deserialize.
 */
@Table(name = "GD_TDSYQ")
public class GdTdsyq implements Serializable {
    @Id
    private String qlid;
    private String tdzh; //土地证号
    private String tdid;
    /**
     * Boxed Integer: null is a possible value, and unboxing it, as in iszx == 1, throws
     * NullPointerException.
     */
    private Integer iszx;
    private String djlx; //登记类型
    private String djyy; //登记原因
    private String fwid;
    private String proid;
    /**
     * dymj, ftmj and tdzmj are stored independently; with dymj 80.0 and ftmj 20.0 nothing here
     * sets tdzmj to 100.0, so a caller needing the total computes it.
     */
    private Double dymj;
    private Double ftmj;
    private Double tdzmj;
    /**
     * nyd and the class areas gd, yd, ld, mcd and qtnyd are separate values; the class never sums
     * them, so setting gd 3.0 and ld 2.0 leaves nyd unchanged.
     */
    private Double nyd; //农用地
    private Double gd; //耕地
    private Double yd; //园地
    private Double ld; //林地
    private Double mcd; //草地
    private Double qtnyd; //其他农用地
    /**
     * jsyd and wlyd are likewise independent of nyd and of each other.
     */
    private Double jsyd; //建设用地
    private Double wlyd; //未利用地
    private String issynq;
    private String cjrid;
    /**
     * yqzh and tdzh are independent; neither is filled from the other.
     */
    private String yqzh; //原权证号
    private String fj;
    private String bz;
    private String sffgw;
    /**
     * Dates such as djsj, zxdbsj, qsrq, zzrq and lzrq are mutable objects shared by reference
     * through their accessors.
     */
    private Date djsj; //登记时间
    private String dbr; //登簿人
    private String zxyy; //注销原因
    private String zxdbr; //注销登簿人
    private Date zxdbsj; //注销登簿时间
    private String zxywh; //注销业务号
    private Double syqmj; //使用权面积
    private String zxdaywh; //注销档案业务号
    private String qlr;
    private String qlrzjzl;
    /**
     * Crypt, with versions set to V1, tags this field alone; its getter and setter store and
     * return the value unchanged.
     */
    @Crypt(versions = {"V1"})
    private String qlrzjh;
    private String bdcdybh; //不动产单元编号
    private String zl; //坐落
    private Date qsrq; //起始日期
    private Date zzrq; //终止日期
    private String dah; //档案号
    private String cqzhjc; //产权证号简称
    private String sfcc;
    /**
     * Boxed Integer like iszx: null is allowed and unboxing it throws NullPointerException.
     */
    private Integer cxzt;//撤销状态
    private String slbh;//受理编号
    private String zxfs;
    private String js;
    private String qllx;//权利类型
    private String zjdsjlx;
    /**
     * Plain String; this class sets no format for its content.
     */
    private String xgzd;//修改字段
    private String qlqtzk;//权利其他状况
    private String daywh;//档案业务号
    private Date lzrq;//领证日期


    /**
     * Accessors start here in an order unrelated to the field list; each just returns or assigns
     * one field.
     */
    public String getZxfs() {
        return zxfs;
    }

    public void setZxfs(String zxfs) {
        this.zxfs = zxfs;
    }

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public Integer getCxzt() {
        return cxzt;
    }

    public void setCxzt(Integer cxzt) {
        this.cxzt = cxzt;
    }

    public String getBdcdybh() {
        return bdcdybh;
    }

    public void setBdcdybh(String bdcdybh) {
        this.bdcdybh = bdcdybh;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    public String getQlrzjzl() {
        return qlrzjzl;
    }

    public void setQlrzjzl(String qlrzjzl) {
        this.qlrzjzl = qlrzjzl;
    }

    /**
     * Returns the value exactly as held in the field; no decoding is applied here.
     */
    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    /**
     * Returns syqmj as set; it is not derived from dymj or ftmj.
     */
    public Double getSyqmj() {
        return syqmj;
    }

    public void setSyqmj(Double syqmj) {
        this.syqmj = syqmj;
    }

    public String getZxyy() {
        return zxyy;
    }

    public void setZxyy(String zxyy) {
        this.zxyy = zxyy;
    }

    public String getZxdbr() {
        return zxdbr;
    }

    public void setZxdbr(String zxdbr) {
        this.zxdbr = zxdbr;
    }

    public Date getZxdbsj() {
        return zxdbsj;
    }

    public void setZxdbsj(Date zxdbsj) {
        this.zxdbsj = zxdbsj;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public Double getTdzmj() {
        return tdzmj;
    }

    public void setTdzmj(Double tdzmj) {
        this.tdzmj = tdzmj;
    }

    public Double getNyd() {
        return nyd;
    }

    public void setNyd(Double nyd) {
        this.nyd = nyd;
    }

    public Double getGd() {
        return gd;
    }

    public void setGd(Double gd) {
        this.gd = gd;
    }

    public Double getYd() {
        return yd;
    }

    public void setYd(Double yd) {
        this.yd = yd;
    }

    public Double getLd() {
        return ld;
    }

    public void setLd(Double ld) {
        this.ld = ld;
    }

    public Double getMcd() {
        return mcd;
    }

    public void setMcd(Double mcd) {
        this.mcd = mcd;
    }

    public Double getQtnyd() {
        return qtnyd;
    }

    public void setQtnyd(Double qtnyd) {
        this.qtnyd = qtnyd;
    }

    public Double getJsyd() {
        return jsyd;
    }

    public void setJsyd(Double jsyd) {
        this.jsyd = jsyd;
    }

    public Double getWlyd() {
        return wlyd;
    }

    public void setWlyd(Double wlyd) {
        this.wlyd = wlyd;
    }

    public String getCjrid() {
        return cjrid;
    }

    public void setCjrid(String cjrid) {
        this.cjrid = cjrid;
    }

    public String getYqzh() {
        return yqzh;
    }

    public void setYqzh(String yqzh) {
        this.yqzh = yqzh;
    }


    public String getQlid() {
        return qlid;
    }

    public void setQlid(String qlid) {
        this.qlid = qlid;
    }

    public String getTdzh() {
        return tdzh;
    }

    public void setTdzh(String tdzh) {
        this.tdzh = tdzh;
    }

    public String getTdid() {
        return tdid;
    }

    public void setTdid(String tdid) {
        this.tdid = tdid;
    }

    public Integer getIszx() {
        return iszx;
    }

    public void setIszx(Integer iszx) {
        this.iszx = iszx;
    }

    public String getDjlx() {
        return djlx;
    }

    public void setDjlx(String djlx) {
        this.djlx = djlx;
    }

    public String getDjyy() {
        return djyy;
    }

    public void setDjyy(String djyy) {
        this.djyy = djyy;
    }

    public String getFwid() {
        return fwid;
    }

    public void setFwid(String fwid) {
        this.fwid = fwid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public Double getDymj() {
        return dymj;
    }

    public void setDymj(Double dymj) {
        this.dymj = dymj;
    }

    public Double getFtmj() {
        return ftmj;
    }

    public void setFtmj(Double ftmj) {
        this.ftmj = ftmj;
    }

    public String getIssynq() {
        return issynq;
    }

    public void setIssynq(String issynq) {
        this.issynq = issynq;
    }

    /**
     * Returns the stored Date itself, not a copy, so editing it edits this record's lzrq.
     */
    public Date getLzrq() {
        return lzrq;
    }

    public void setLzrq(Date lzrq) {
        this.lzrq = lzrq;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getSffgw() {
        return sffgw;
    }

    public void setSffgw(String sffgw) {
        this.sffgw = sffgw;
    }

    public String getDaywh() {
        return daywh;
    }

    public void setDaywh(String daywh) {
        this.daywh = daywh;
    }

    public Date getDjsj() {
        return djsj;
    }

    /**
     * Keeps the caller's Date reference, so later changes to that object appear in djsj.
     */
    public void setDjsj(Date djsj) {
        this.djsj = djsj;
    }

    public String getDbr() {
        return dbr;
    }

    public void setDbr(String dbr) {
        this.dbr = dbr;
    }

    public String getZxdaywh() {
        return zxdaywh;
    }

    public void setZxdaywh(String zxdaywh) {
        this.zxdaywh = zxdaywh;
    }

    public Date getZzrq() {
        return zzrq;
    }

    public void setZzrq(Date zzrq) {
        this.zzrq = zzrq;
    }

    public Date getQsrq() {
        return qsrq;
    }

    public void setQsrq(Date qsrq) {
        this.qsrq = qsrq;
    }

    public String getZxywh() {
        return zxywh;
    }

    public void setZxywh(String zxywh) {
        this.zxywh = zxywh;
    }

    public String getDah() {
        return dah;
    }

    public void setDah(String dah) {
        this.dah = dah;
    }

    public String getCqzhjc() {
        return cqzhjc;
    }

    public void setCqzhjc(String cqzhjc) {
        this.cqzhjc = cqzhjc;
    }

    public String getSfcc() {
        return sfcc;
    }

    public void setSfcc(String sfcc) {
        this.sfcc = sfcc;
    }

    public String getJs() {
        return js;
    }

    public void setJs(String js) {
        this.js = js;
    }

    public String getQllx() {
        return qllx;
    }

    /**
     * qllx is a free String; no check ties it to djlx or to any list of values.
     */
    public void setQllx(String qllx) {
        this.qllx = qllx;
    }

    public String getZjdsjlx() {
        return zjdsjlx;
    }

    public void setZjdsjlx(String zjdsjlx) {
        this.zjdsjlx = zjdsjlx;
    }

    public String getQlqtzk() {
        return qlqtzk;
    }

    public void setQlqtzk(String qlqtzk) {
        this.qlqtzk = qlqtzk;
    }

    public String getXgzd() {
        return xgzd;
    }

    /**
     * Assigns xgzd as given, null included, with no check of its content.
     */
    public void setXgzd(String xgzd) {
        this.xgzd = xgzd;
    }
}
