/*
 * Maps one row of table gx_yh_ywxx through JPA annotations, keyed by id rather than ywid. It holds
 * String columns plus two Date fields, createtime and updatetime, behind getter and setter pairs
 * that store values unchecked. It is Serializable, so new fields must be serializable types.
 */
package cn.syvatec.estateplat.model.exchange.share;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 银行受理: 业务信息
 */
@Table(name = "gx_yh_ywxx")
public class GxYhYwxx implements Serializable {
    /**
     * Named id, not ywid as in the other gx_yh_ classes; nothing here links the two.
     */
    @Id
    private String id;
    private String bh;
    private String sfaj;
    private String ywbm;
    /**
     * Nothing in this class fills createtime or updatetime; both stay null until a caller sets
     * them.
     */
    private Date createtime;
    private String czr;
    private String shzt;
    private String djzt;
    private String spyj;
    private Date updatetime;
    private String dwdm;
    private String shyj;
    private String bdcbh;
    private String yhczr;
    private String yhbs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getSfaj() {
        return sfaj;
    }

    public void setSfaj(String sfaj) {
        this.sfaj = sfaj;
    }

    public String getYwbm() {
        return ywbm;
    }

    public void setYwbm(String ywbm) {
        this.ywbm = ywbm;
    }

    /**
     * Hands back the stored Date object itself, so a caller changing it changes this entity.
     */
    public Date getCreatetime() {
        return createtime;
    }

    /**
     * Keeps the caller's Date reference rather than a copy, so later changes to that object show
     * here too.
     */
    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public String getCzr() {
        return czr;
    }

    public void setCzr(String czr) {
        this.czr = czr;
    }

    /**
     * shzt and djzt are separate Strings; nothing here keeps them consistent with each other.
     */
    public String getShzt() {
        return shzt;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    public String getDjzt() {
        return djzt;
    }

    public void setDjzt(String djzt) {
        this.djzt = djzt;
    }

    public String getSpyj() {
        return spyj;
    }

    public void setSpyj(String spyj) {
        this.spyj = spyj;
    }

    public Date getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }

    public String getDwdm() {
        return dwdm;
    }

    public void setDwdm(String dwdm) {
        this.dwdm = dwdm;
    }

    public String getShyj() {
        return shyj;
    }

    public void setShyj(String shyj) {
        this.shyj = shyj;
    }

    public String getBdcbh() {
        return bdcbh;
    }

    public void setBdcbh(String bdcbh) {
        this.bdcbh = bdcbh;
    }

    public String getYhczr() {
        return yhczr;
    }

    public void setYhczr(String yhczr) {
        this.yhczr = yhczr;
    }

    public String getYhbs() {
        return yhbs;
    }

    public void setYhbs(String yhbs) {
        this.yhbs = yhbs;
    }
}
