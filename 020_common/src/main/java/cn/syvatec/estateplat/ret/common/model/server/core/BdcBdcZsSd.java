/*
 * Holds one row of the bdc_bdczssd table as a mutable bean with a no-argument constructor, one
 * private field per column, and a plain getter and setter for each. A persistence layer reads the
 * annotations to build its queries. Because the class is both Serializable and an InsertVo, it can
 * be passed to code that expects either type. No setter checks or converts its input, and every
 * field starts as null because all of them are object types.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_bdczssd")
public class BdcBdcZsSd implements Serializable, InsertVo {
    /**
     * sdid is the primary key; nothing in this class assigns it, so it stays null until a caller
     * sets it.
     */
    @Id
    private String sdid;
    private String cqzh;
    private String zsid;
    private String bdclx;
    private String proid;
    /**
     * xzzt and sdnx are Integer rather than int, so an unset value stays null instead of reading
     * as 0.
     */
    private Integer xzzt;
    private String xzyy;
    private String xztype;
    private String sdr;
    private Date sdsj;
    private String jsr;
    private Date jssj;
    private String jbr;
    private String jsyy;
    private String bz;
    private Integer sdnx;

    public String getSdid() {
        return sdid;
    }

    public void setSdid(String sdid) {
        this.sdid = sdid;
    }

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    public String getBdclx() {
        return bdclx;
    }

    public void setBdclx(String bdclx) {
        this.bdclx = bdclx;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public Integer getXzzt() {
        return xzzt;
    }

    public void setXzzt(Integer xzzt) {
        this.xzzt = xzzt;
    }

    public String getXzyy() {
        return xzyy;
    }

    public void setXzyy(String xzyy) {
        this.xzyy = xzyy;
    }

    public String getXztype() {
        return xztype;
    }

    public void setXztype(String xztype) {
        this.xztype = xztype;
    }

    public String getSdr() {
        return sdr;
    }

    public void setSdr(String sdr) {
        this.sdr = sdr;
    }

    /**
     * The getter and setter pass the Date object itself rather than a copy, so a caller that later
     * changes that object also changes this field.
     */
    public Date getSdsj() {
        return sdsj;
    }

    public void setSdsj(Date sdsj) {
        this.sdsj = sdsj;
    }

    public String getJsr() {
        return jsr;
    }

    public void setJsr(String jsr) {
        this.jsr = jsr;
    }

    public Date getJssj() {
        return jssj;
    }

    public void setJssj(Date jssj) {
        this.jssj = jssj;
    }

    public String getZsid() {
        return zsid;
    }

    public void setZsid(String zsid) {
        this.zsid = zsid;
    }

    public String getJbr() {
        return jbr;
    }

    public void setJbr(String jbr) {
        this.jbr = jbr;
    }

    public String getJsyy() {
        return jsyy;
    }

    public void setJsyy(String jsyy) {
        this.jsyy = jsyy;
    }

    public void setBz(String bz) { this.bz = bz; }

    public String getBz() { return this.bz; }

    public Integer getSdnx() {
        return sdnx;
    }

    public void setSdnx(Integer sdnx) {
        this.sdnx = sdnx;
    }
}
