/*
 * Holds one row of bdc_jyxx as a bean keyed by jyxxid; its five other fields are stored and
 * returned unchanged by their accessors.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 交易信息: 合同编号, 交易编号, 项目, 导入人, 导入时间
 */
@Table(name = "bdc_jyxx")
public class BdcJyxx implements Serializable {
    @Id
    private String jyxxid;
    /**
     * htbh, jybh and proid are plain Strings; nothing here checks that they match rows elsewhere
     * or that they are unique.
     */
    private String htbh;
    private String jybh;
    private String proid;
    private String drr;
    /**
     * drsj is returned as the same Date instance, so changes made through the getter's result show
     * up in this object.
     */
    private Date drsj;

    public String getJyxxid() {
        return jyxxid;
    }

    public void setJyxxid(String jyxxid) {
        this.jyxxid = jyxxid;
    }

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    public String getJybh() {
        return jybh;
    }

    public void setJybh(String jybh) {
        this.jybh = jybh;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getDrr() {
        return drr;
    }

    public void setDrr(String drr) {
        this.drr = drr;
    }

    public Date getDrsj() {
        return drsj;
    }

    public void setDrsj(Date drsj) {
        this.drsj = drsj;
    }
}
