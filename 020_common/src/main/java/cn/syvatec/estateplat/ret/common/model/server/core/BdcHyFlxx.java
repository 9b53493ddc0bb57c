/*
 * Maps one row of table bdc_hyflxx, keyed by hyflxxid and carrying a hyid, as a Serializable
 * InsertVo bean. It has four String fields and two Double amounts, mj and syj, all with plain
 * accessors.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 海域分类信息
 * 记录海域使用分类
 */
@Table(name="bdc_hyflxx")
public class BdcHyFlxx implements Serializable,InsertVo {
    /**
     * id
     */
    @Id
    private String hyflxxid;
    /**
     * 海域id
     */
    private String hyid;
    /**
     * 使用方式
     */
    private String syfs;
    /**
     * 面积
     */
    private Double mj;
    /**
     * 用途
     */
    private String jtyt;
    /**
     * 使用金
     */
    private Double syj;

    public String getHyflxxid() {
        return hyflxxid;
    }

    public void setHyflxxid(String hyflxxid) {
        this.hyflxxid = hyflxxid;
    }

    public String getHyid() {
        return hyid;
    }

    public void setHyid(String hyid) {
        this.hyid = hyid;
    }

    public String getSyfs() {
        return syfs;
    }

    public void setSyfs(String syfs) {
        this.syfs = syfs;
    }

    /**
     * mj and syj are boxed Double values, so they read null until set, and unboxing such a null
     * into a double throws NullPointerException. No range or sign check is made here.
     */
    public Double getMj() {
        return mj;
    }

    public void setMj(Double mj) {
        this.mj = mj;
    }

    public String getJtyt() {
        return jtyt;
    }

    public void setJtyt(String jtyt) {
        this.jtyt = jtyt;
    }

    public Double getSyj() {
        return syj;
    }

    public void setSyj(Double syj) {
        this.syj = syj;
    }
}
