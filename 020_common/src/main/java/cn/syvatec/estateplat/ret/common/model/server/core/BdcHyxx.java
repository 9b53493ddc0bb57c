/*
 * Maps one row of table bdc_hyxx, keyed by hyxxid and carrying xmid, as a Serializable InsertVo
 * bean. Eight of its ten fields are Strings, most of them in pairs sharing a prefix
 * (djjgdm/djjgmc, hyckdm/hyckmc, hybmid/hybmmc), while hyqssj and hyzzsj are java.util.Date. Each
 * field has a getter and setter that store the value untouched.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 海域信息
 * 记录海域确权基本信息
 */
@Table(name="bdc_hyxx")
public class BdcHyxx implements Serializable,InsertVo {
    /**
     * id
     */
    @Id
    private String hyxxid;
    /**
     * 项目id
     */
    private String xmid;
    /**
     * 登簿机构代码
     */
    private String djjgdm;
    /**
     * 登簿机构名称
     */
    private String djjgmc;
    /**
     * 宗海出口代码
     */
    private String hyckdm;
    /**
     * 宗海出口名称
     */
    private String hyckmc;
    /**
     * 权利确权开始时间
     */
    private Date hyqssj;
    /**
     * 权利确权终止时间
     */
    private Date hyzzsj;
    /**
     * 地籍编码ID
     */
    private String hybmid;
    /**
     * 地籍编码名称
     */
    private String hybmmc;

    public String getHyxxid() {
        return hyxxid;
    }

    public void setHyxxid(String hyxxid) {
        this.hyxxid = hyxxid;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getDjjgdm() {
        return djjgdm;
    }

    public void setDjjgdm(String djjgdm) {
        this.djjgdm = djjgdm;
    }

    public String getDjjgmc() {
        return djjgmc;
    }

    public void setDjjgmc(String djjgmc) {
        this.djjgmc = djjgmc;
    }

    public String getHyckdm() {
        return hyckdm;
    }

    public void setHyckdm(String hyckdm) {
        this.hyckdm = hyckdm;
    }

    public String getHyckmc() {
        return hyckmc;
    }

    public void setHyckmc(String hyckmc) {
        this.hyckmc = hyckmc;
    }

    /**
     * Returns the stored Date itself, not a copy. Nothing here checks that hyqssj comes before
     * hyzzsj, and either may be null, so code comparing the two has to handle both cases.
     */
    public Date getHyqssj() {
        return hyqssj;
    }

    public void setHyqssj(Date hyqssj) {
        this.hyqssj = hyqssj;
    }

    public Date getHyzzsj() {
        return hyzzsj;
    }

    public void setHyzzsj(Date hyzzsj) {
        this.hyzzsj = hyzzsj;
    }

    public String getHybmid() {
        return hybmid;
    }

    public void setHybmid(String hybmid) {
        this.hybmid = hybmid;
    }

    public String getHybmmc() {
        return hybmmc;
    }

    public void setHybmmc(String hybmmc) {
        this.hybmmc = hybmmc;
    }
}
