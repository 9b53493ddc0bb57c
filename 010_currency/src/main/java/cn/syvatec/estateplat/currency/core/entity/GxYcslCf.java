/*
 * A plain entity of one seizure row with private fields and one getter and setter each, and no
 * logic of its own; the @Table annotation gives its table to the persistence mapping.
 */
package cn.syvatec.estateplat.currency.core.entity;

import java.util.Date;

import javax.persistence.Table;

/**
 * 预测受理-查封: a seizure (查封) of the register or of the old (过渡) data, copied by the scheduled task ZhBdcDataQuartz; kept in t_gx_ycsl_cf.
 */
@Table(name = "t_gx_ycsl_cf")
public class GxYcslCf {
    /**
     * No field has an initial value, so every one reads null until its setter is called.
     */
    private String proid;
    private String bdcdyh;
    private String cqzh;
    private String cflx;
    /**
     * The Dates are kept by reference: the setters store the caller's object and the getters
     * return it, so changing that Date later changes this entity too.
     */
    private Date cfkssj;
    private Date cfjssj;
    private Date djsj;
    private String qszt;

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    public String getCflx() {
        return cflx;
    }

    public void setCflx(String cflx) {
        this.cflx = cflx;
    }

    public Date getCfkssj() {
        return cfkssj;
    }

    public void setCfkssj(Date cfkssj) {
        this.cfkssj = cfkssj;
    }

    public Date getCfjssj() {
        return cfjssj;
    }

    public void setCfjssj(Date cfjssj) {
        this.cfjssj = cfjssj;
    }

    public Date getDjsj() {
        return djsj;
    }

    public void setDjsj(Date djsj) {
        this.djsj = djsj;
    }

    public String getQszt() {
        return qszt;
    }

    public void setQszt(String qszt) {
        this.qszt = qszt;
    }
}
