/*
 * Maps one row of table bdc_jtcy, keyed by jtcyid and carrying qlrid, as a Serializable InsertVo
 * bean. Ten of its twelve fields are Strings, xh is an Integer and gxsj is a Date. Every field has
 * a plain getter and setter with no validation, so any value, including null, is accepted.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 记录共有持证权利人中的家庭成员信息
 */
@Table(name="bdc_jtcy")
public class BdcJtcy implements Serializable,InsertVo {
    /**
     * 家庭成员id
     */
    @Id
    private String jtcyid;
    /**
     * 权利人id
     */
    private String qlrid;
    /**
     * 家庭成员名称
     */
    private String jtcymc;
    /**
     * 身份证件种类
     */
    private String sfzjzl;
    /**
     * 证件号
     */
    private String zjh;
    /**
     * 通讯地址
     */
    private String txdz;
    /**
     * 性别
     */
    private String xb;
    /**
     * 联系电话
     */
    private String lxdh;
    /**
     * 序号
     */
    private Integer xh;
    /**
     * 与户主关系
     */
    private String yhzgx;
    /**
     * 更新时间
     */
    private Date gxsj;
    /**
     * 户口所在地
     */
    private String hkszd;

    public String getJtcyid() {
        return jtcyid;
    }

    public void setJtcyid(String jtcyid) {
        this.jtcyid = jtcyid;
    }

    public String getQlrid() {
        return qlrid;
    }

    public void setQlrid(String qlrid) {
        this.qlrid = qlrid;
    }

    public String getJtcymc() {
        return jtcymc;
    }

    public void setJtcymc(String jtcymc) {
        this.jtcymc = jtcymc;
    }

    public String getSfzjzl() {
        return sfzjzl;
    }

    public void setSfzjzl(String sfzjzl) {
        this.sfzjzl = sfzjzl;
    }

    /**
     * zjh is stored as plain text, and its format is not checked against sfzjzl here.
     */
    public String getZjh() {
        return zjh;
    }

    public void setZjh(String zjh) {
        this.zjh = zjh;
    }

    public String getTxdz() {
        return txdz;
    }

    public void setTxdz(String txdz) {
        this.txdz = txdz;
    }

    public String getXb() {
        return xb;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    /**
     * xh is a boxed Integer, so an unset value reads null; unboxing it to int, or sorting on it
     * without a null check, throws NullPointerException.
     */
    public Integer getXh() {
        return xh;
    }

    public void setXh(Integer xh) {
        this.xh = xh;
    }

    public String getYhzgx() {
        return yhzgx;
    }

    public void setYhzgx(String yhzgx) {
        this.yhzgx = yhzgx;
    }

    /**
     * gxsj is not refreshed when other setters run; it changes only when this setter is called.
     */
    public Date getGxsj() {
        return gxsj;
    }

    public void setGxsj(Date gxsj) {
        this.gxsj = gxsj;
    }

    public String getHkszd() {
        return hkszd;
    }

    public void setHkszd(String hkszd) {
        this.hkszd = hkszd;
    }
}
