/*
 * Holds one row of bdc_jysqr as a bean keyed by jysqrid, with plain accessors for the seven fields
 * named in the class comment and no checks or derived values.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 交易申请人: by 交易编号, 权利人类别, 名称, 证件种类, 证件号, 导入人, 导入时间
 */
@Table(name = "bdc_jysqr")
public class BdcJysqr implements Serializable {
    @Id
    private String jysqrid;
    private String jybh;
    private String qlrlb;
    private String qlrmc;
    private String zjzl;
    private String zjh;
    private String drr;
    /**
     * getDrsj hands back the Date object that was set, not a copy, so mutating it changes this
     * record.
     */
    private Date drsj;

    public String getJysqrid() {
        return jysqrid;
    }

    public void setJysqrid(String jysqrid) {
        this.jysqrid = jysqrid;
    }

    public String getJybh() {
        return jybh;
    }

    public void setJybh(String jybh) {
        this.jybh = jybh;
    }

    public String getQlrlb() {
        return qlrlb;
    }

    public void setQlrlb(String qlrlb) {
        this.qlrlb = qlrlb;
    }

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    public String getZjzl() {
        return zjzl;
    }

    public void setZjzl(String zjzl) {
        this.zjzl = zjzl;
    }

    public String getZjh() {
        return zjh;
    }

    public void setZjh(String zjh) {
        this.zjh = zjh;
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
