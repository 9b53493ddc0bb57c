/*
 * Maps one row of the bdc_dah_xm table to a mutable JavaBean through the JPA @Table and @Id
 * annotations. It has one getter and one setter per column and no logic of its own. It implements
 * Serializable, so an instance can be written out whole. Each of its thirteen fields is a String
 * or a java.util.Date and stays null until it is set.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The table name is fixed here, so renaming the class does not change which table it maps to.
 */
@Table(name = "bdc_dah_xm")
public class BdcDahXm implements Serializable {
    //主键
    @Id
    private String dahid;
    //档案号
    private String dah;
    //流水号
    private String lsh;
    //档案类型
    private String dahlx;
    //使用情况
    private String syqk;
    //创建人
    private String cjr;
    //创建时间
    private Date cjsj;
    //使用人
    private String syr;
    //使用时间
    private Date sysj;
    //作废人
    private String zfr;
    //作废时间
    private Date zfsj;
    //废弃原因
    private String bfyy;
    //工作流实例ID
    private String wiid;

    public String getDahid() {
        return dahid;
    }

    public void setDahid(String dahid) {
        this.dahid = dahid;
    }

    public String getDah() {
        return dah;
    }

    public void setDah(String dah) {
        this.dah = dah;
    }

    public String getLsh() {
        return lsh;
    }

    public void setLsh(String lsh) {
        this.lsh = lsh;
    }

    public String getDahlx() {
        return dahlx;
    }

    public void setDahlx(String dahlx) {
        this.dahlx = dahlx;
    }

    public String getSyqk() {
        return syqk;
    }

    public void setSyqk(String syqk) {
        this.syqk = syqk;
    }

    public String getCjr() {
        return cjr;
    }

    public void setCjr(String cjr) {
        this.cjr = cjr;
    }

    /**
     * Returns the stored Date object itself rather than a copy, so a caller that changes it also
     * changes this record's creation time.
     */
    public Date getCjsj() {
        return cjsj;
    }

    public void setCjsj(Date cjsj) {
        this.cjsj = cjsj;
    }

    public String getSyr() {
        return syr;
    }

    public void setSyr(String syr) {
        this.syr = syr;
    }

    public Date getSysj() {
        return sysj;
    }

    public void setSysj(Date sysj) {
        this.sysj = sysj;
    }

    public String getZfr() {
        return zfr;
    }

    public void setZfr(String zfr) {
        this.zfr = zfr;
    }

    public Date getZfsj() {
        return zfsj;
    }

    public void setZfsj(Date zfsj) {
        this.zfsj = zfsj;
    }

    public String getBfyy() {
        return bfyy;
    }

    public void setBfyy(String bfyy) {
        this.bfyy = bfyy;
    }

    public String getWiid() {
        return wiid;
    }

    public void setWiid(String wiid) {
        this.wiid = wiid;
    }
}
