/*
 * A plain entity of one mortgage row with private fields and one getter and setter each, and no
 * logic of its own; the @Table annotation gives its table to the persistence mapping.
 */
package cn.syvatec.estateplat.currency.core.entity;

import java.util.Date;

import javax.persistence.Table;

/**
 * 预测受理-抵押: a mortgage (抵押) of the register or of the old (过渡) data, copied by the scheduled task ZhBdcDataQuartz; kept in t_gx_ycsl_dyaq.
 */
@Table(name = "t_gx_ycsl_dyaq")
public class GxYcslDyaq {
    /**
     * No field has an initial value, so every one reads null until its setter is called.
     */
    private String proid;
    private String bdcdjzmh;
    private String cqzh;
    private String dyqr;
    private String dyr;
    private String dyfs;
    /**
     * Boxed, so it may be null; unboxing an unset value into a double, for example in arithmetic,
     * throws NullPointerException.
     */
    private Double dyje;
    /**
     * The Dates are kept by reference: the setters store the caller's object and the getters
     * return it, so changing that Date later changes this entity too.
     */
    private Date dykssj;
    private Date dyjssj;
    private Date djsj;
    private String qszt;

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getBdcdjzmh() {
        return bdcdjzmh;
    }

    public void setBdcdjzmh(String bdcdjzmh) {
        this.bdcdjzmh = bdcdjzmh;
    }

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    public String getDyqr() {
        return dyqr;
    }

    public void setDyqr(String dyqr) {
        this.dyqr = dyqr;
    }

    public String getDyr() {
        return dyr;
    }

    public void setDyr(String dyr) {
        this.dyr = dyr;
    }

    public String getDyfs() {
        return dyfs;
    }

    public void setDyfs(String dyfs) {
        this.dyfs = dyfs;
    }

    public Double getDyje() {
        return dyje;
    }

    public void setDyje(Double dyje) {
        this.dyje = dyje;
    }

    public Date getDykssj() {
        return dykssj;
    }

    public void setDykssj(Date dykssj) {
        this.dykssj = dykssj;
    }

    public Date getDyjssj() {
        return dyjssj;
    }

    public void setDyjssj(Date dyjssj) {
        this.dyjssj = dyjssj;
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
