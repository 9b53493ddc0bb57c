/*
 * Holds one marital-status record from table YCSL_HYZK. It pairs the applicant's identity fields
 * with a second set for the spouse, and adds the registering office, the operation time and type,
 * error text and the data source. Every field maps by @Column to one column, and @Id on hyzkid
 * selects field access. Each accessor pair only copies the reference, with no validation.
 */
package cn.syvatec.estateplat.model.acceptance;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 婚姻状况
 */
@Entity
@Table(name = "YCSL_HYZK")
public class YcslHyzk implements Serializable {

    /**
     * This is a fixed version number for Java serialization. Adding fields alone keeps earlier
     * serialized instances readable, but changing the number makes them fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 5532452667510555039L;

    /**
     * 婚姻状况主键
     */
    @Id
    @Column(name = "HYZKID")
    private String hyzkid;
    /**
     * 免证兑换号
     */
    @Column(name = "RN")
    private Integer rn;
    /**
     * 申请人姓名
     */
    @Column(name = "MC")
    private String mc;
    /**
     * 申请人证件号
     */
    @Column(name = "SFZJH")
    private String sfzjh;
    /**
     * 申请人性别
     */
    @Column(name = "XB")
    private String xb;
    /**
     * 申请人证件种类
     */
    @Column(name = "IDLX")
    private Integer idlx;
    /**
     * 代位申请人姓名
     */
    @Column(name = "DYBM")
    private String dybm;
    /**
     * 证书编号
     */
    @Column(name = "ZSBH")
    private String zsbh;
    /**
     * 受理编号
     */
    @Column(name = "PROID")
    private String proid;
    /**
     * 出生日期
     */
    @Column(name = "CSRQ")
    private Date csrq;;
    /**
     * 国籍
     */
    @Column(name = "GJ")
    private String gj;
    /**
     * 港澳台侨外证件号（护照）
     */
    @Column(name = "ZSYZH")
    private String zsyzh;
    /**
     * 配偶性别
     */
    @Column(name = "POXB")
    private String poxb;
    /**
     * 配偶出生日期
     */
    @Column(name = "POCSRQ")
    private Date pocsrq;
    /**
     * 配偶国籍
     */
    @Column(name = "POGJ")
    private String pogj;
    /**
     * 配偶港澳台侨外证件号（护照）
     */
    @Column(name = "POZSYZH")
    private String pozsyzh;
    /**
     * 登记机构名称
     */
    @Column(name = "DJJGMC")
    private String djjgmc;
    /**
     * 登记员名称
     */
    @Column(name = "DJYMC")
    private String djymc;
    /**
     * 配偶名称
     */
    @Column(name = "POMC")
    private String pomc;
    /**
     * 配偶证件种类
     */
    @Column(name = "POZJZL")
    private Integer pozjzl;
    /**
     * 配偶证件号
     */
    @Column(name = "POZJH")
    private String pozjh;
    /**
     * 配偶证件种类(不同于IDLX)
     */
    @Column(name = "POIDLX")
    private Integer poidlx;
    /**
     * 婚姻状况代码
     */
    @Column(name = "HYZK")
    private String hyzk;
    /**
     * 操作时间
     */
    @Column(name = "CZSJ")
    private Date czsj;
    /**
     * 操作类型
     */
    @Column(name = "CZLX")
    private String czlx;
    /**
     * 错误信息
     */
    @Column(name = "DQXX")
    private String dqxx;
    /**
     * 数据来源
     */
    @Column(name = "SJLY")
    private String sjly;


    /**
     * rn, idlx, pozjzl and poidlx are boxed Integer, so an empty column arrives as null, and
     * unboxing it to int throws NullPointerException.
     */
    public Integer getRn() {
        return rn;
    }

    public void setRn(Integer rn) {
        this.rn = rn;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getSfzjh() {
        return sfzjh;
    }

    public void setSfzjh(String sfzjh) {
        this.sfzjh = sfzjh;
    }

    /**
     * xb and poxb are stored exactly as given, and nothing here normalises the applicant's code
     * against the spouse's.
     */
    public String getXb() {
        return xb;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public Integer getIdlx() {
        return idlx;
    }

    public void setIdlx(Integer idlx) {
        this.idlx = idlx;
    }

    public String getDybm() {
        return dybm;
    }

    public void setDybm(String dybm) {
        this.dybm = dybm;
    }

    public String getZsbh() {
        return zsbh;
    }

    public void setZsbh(String zsbh) {
        this.zsbh = zsbh;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    /**
     * Returns the stored Date itself rather than a copy, so calling setTime on the result also
     * changes this record's birth date.
     */
    public Date getCsrq() {
        return csrq;
    }

    /**
     * Keeps the caller's Date reference, so later changes the caller makes to that Date object
     * show up here as well.
     */
    public void setCsrq(Date csrq) {
        this.csrq = csrq;
    }

    public String getGj() {
        return gj;
    }

    public void setGj(String gj) {
        this.gj = gj;
    }

    public String getZsyzh() {
        return zsyzh;
    }

    public void setZsyzh(String zsyzh) {
        this.zsyzh = zsyzh;
    }

    public String getPoxb() {
        return poxb;
    }

    public void setPoxb(String poxb) {
        this.poxb = poxb;
    }

    /**
     * The spouse birth date is handed out as the live object, with the same shared-reference
     * behaviour as getCsrq.
     */
    public Date getPocsrq() {
        return pocsrq;
    }

    public void setPocsrq(Date pocsrq) {
        this.pocsrq = pocsrq;
    }

    public String getPogj() {
        return pogj;
    }

    public void setPogj(String pogj) {
        this.pogj = pogj;
    }

    public String getPozsyzh() {
        return pozsyzh;
    }

    public void setPozsyzh(String pozsyzh) {
        this.pozsyzh = pozsyzh;
    }

    public String getDjjgmc() {
        return djjgmc;
    }

    public void setDjjgmc(String djjgmc) {
        this.djjgmc = djjgmc;
    }

    public String getDjymc() {
        return djymc;
    }

    public void setDjymc(String djymc) {
        this.djymc = djymc;
    }

    public String getPomc() {
        return pomc;
    }

    public void setPomc(String pomc) {
        this.pomc = pomc;
    }

    public Integer getPozjzl() {
        return pozjzl;
    }

    public void setPozjzl(Integer pozjzl) {
        this.pozjzl = pozjzl;
    }

    public String getPozjh() {
        return pozjh;
    }

    public void setPozjh(String pozjh) {
        this.pozjh = pozjh;
    }

    /**
     * poidlx, idlx and pozjzl are independent columns, and nothing here copies one into another or
     * checks one against another.
     */
    public Integer getPoidlx() {
        return poidlx;
    }

    public void setPoidlx(Integer poidlx) {
        this.poidlx = poidlx;
    }

    public String getHyzk() {
        return hyzk;
    }

    public void setHyzk(String hyzk) {
        this.hyzk = hyzk;
    }

    /**
     * This class does not fill czsj itself, so whoever saves the record sets the operation time
     * through setCzsj.
     */
    public Date getCzsj() {
        return czsj;
    }

    public void setCzsj(Date czsj) {
        this.czsj = czsj;
    }

    public String getCzlx() {
        return czlx;
    }

    public void setCzlx(String czlx) {
        this.czlx = czlx;
    }

    /**
     * dqxx and czlx are free strings, and no set of allowed values is enforced here.
     */
    public String getDqxx() {
        return dqxx;
    }

    public void setDqxx(String dqxx) {
        this.dqxx = dqxx;
    }

    public String getSjly() {
        return sjly;
    }

    public void setSjly(String sjly) {
        this.sjly = sjly;
    }

    /**
     * The key accessors come last, but member order has no effect on the mapping. Because field
     * access is used and no generator is declared, setHyzkid must be called before the record is
     * first persisted.
     */
    public String getHyzkid() {
        return hyzkid;
    }

    public void setHyzkid(String hyzkid) {
        this.hyzkid = hyzkid;
    }
}
