/*
 * Carries one row of table bdc_gg, keyed by ggid through @Id, as a Serializable bean whose 21
 * fields each have a plain getter and setter. Most fields are Strings; kssj, jssj and cjsj are
 * java.util.Date, and ggqx is a primitive double. Setters store whatever they receive, so nothing
 * here ties ggqx to the span between kssj and jssj, orders those two dates, or limits sffb to
 * particular values.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 公告实体类(bdc_gg)
 */
@Table(name = "bdc_gg")
public class BdcGg implements Serializable {
    /**
     * Explicit no-argument constructor that sets nothing, so every reference field starts as null
     * and ggqx starts as 0.0.
     */
    public BdcGg() {
    }

    /**
     * 公告id
     */
    @Id
    private String ggid;
    /**
     * 工作流id
     */
    private String wiid;
    /**
     * 项目id
     */
    private String proid;
    /**
     * 公告编号
     */
    private String ggbh;
    /**
     * 公告类型
     */
    private String gglx;
    /**
     * 公告名称
     */
    private String ggmc;
    /**
     * 公告内容
     */
    private String ggnr;
    /**
     * 送达人
     */
    private String sqr;
    /**
     * 公告开始时间
     */
    private Date kssj;
    /**
     * 公告结束时间
     */
    private Date jssj;
    /**
     * 公告期限
     */
    private double ggqx;
    /**
     * 创建人ID
     */
    private String cjrid;
    /**
     * 创建人名称
     */
    private String cjrmc;
    /**
     * 创建时间
     */
    private Date cjsj;
    /**
     * 是否发布
     */
    private String sffb;
    /**
     * 存储送达地址
     */
    private String clsddz;
    /**
     * 公告单位
     */
    private String ggdw;
    /**
     * 备注
     */
    private String bz;
    /**
     * 公告依据
     */
    private String ggyj;

    /**
     * 行政处罚听证时间
     */
    private String zxcds;

    /**
     * 送达人名称
     */
    private String xzzxtzs;

    public String getGgmc() {
        return ggmc;
    }

    public void setGgmc(String ggmc) {
        this.ggmc = ggmc;
    }

    public String getGgid() {
        return ggid;
    }

    public void setGgid(String ggid) {
        this.ggid = ggid;
    }

    public String getWiid() {
        return wiid;
    }

    public void setWiid(String wiid) {
        this.wiid = wiid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getGgbh() {
        return ggbh;
    }

    public void setGgbh(String ggbh) {
        this.ggbh = ggbh;
    }

    public String getGglx() {
        return gglx;
    }

    public void setGglx(String gglx) {
        this.gglx = gglx;
    }

    public String getGgnr() {
        return ggnr;
    }

    public void setGgnr(String ggnr) {
        this.ggnr = ggnr;
    }

    public String getSqr() {
        return sqr;
    }

    public void setSqr(String sqr) {
        this.sqr = sqr;
    }

    /**
     * Returns the stored Date object itself, not a copy, so a caller that mutates it also changes
     * this bean's kssj; jssj and cjsj behave the same way.
     */
    public Date getKssj() {
        return kssj;
    }

    /**
     * Keeps the caller's reference, so later changes the caller makes to that Date show through
     * here.
     */
    public void setKssj(Date kssj) {
        this.kssj = kssj;
    }

    public Date getJssj() {
        return jssj;
    }

    public void setJssj(Date jssj) {
        this.jssj = jssj;
    }

    /**
     * Because it is a primitive double, ggqx cannot hold an unset value: a fresh object reports
     * 0.0, which cannot be told apart from an explicit zero, unlike the nullable Double fields in
     * other entities of this package.
     */
    public double getGgqx() {
        return ggqx;
    }

    public void setGgqx(double ggqx) {
        this.ggqx = ggqx;
    }

    public String getCjrid() {
        return cjrid;
    }

    public void setCjrid(String cjrid) {
        this.cjrid = cjrid;
    }

    public String getCjrmc() {
        return cjrmc;
    }

    public void setCjrmc(String cjrmc) {
        this.cjrmc = cjrmc;
    }

    public Date getCjsj() {
        return cjsj;
    }

    public void setCjsj(Date cjsj) {
        this.cjsj = cjsj;
    }

    public String getSffb() {
        return sffb;
    }

    public void setSffb(String sffb) {
        this.sffb = sffb;
    }

    public String getClsddz() {
        return clsddz;
    }

    public void setClsddz(String clsddz) {
        this.clsddz = clsddz;
    }

    public String getGgdw() {
        return ggdw;
    }

    public void setGgdw(String ggdw) {
        this.ggdw = ggdw;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getGgyj() {
        return ggyj;
    }

    public void setGgyj(String ggyj) {
        this.ggyj = ggyj;
    }

    /**
     * zxcds is held as a String rather than a Date, so this class does no date parsing or
     * formatting for it, unlike kssj, jssj and cjsj.
     */
    public String getZxcds() {
        return zxcds;
    }

    public void setZxcds(String zxcds) {
        this.zxcds = zxcds;
    }

    public String getXzzxtzs() {
        return xzzxtzs;
    }

    public void setXzzxtzs(String xzzxtzs) {
        this.xzzxtzs = xzzxtzs;
    }
}
