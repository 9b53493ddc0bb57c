/*
 * Holds one row of bdc_dah_bdcdy as a Serializable bean: dahid is the key, cjsj, sysj and zfsj are
 * Dates, and the other nine fields are Strings. The String and Date fields cjr and cjsj, syr and
 * sysj, and zfr and zfsj sit side by side. However, no code here requires both of a pair to be set
 * or puts the three Dates in any order.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_dah_bdcdy")
public class BdcDahBdcdy implements Serializable {
    /**
     * dahid is the primary key; this class never assigns it.
     */
    @Id
    private String dahid;
    private String dah;
    /**
     * lsh is a String, so "0009" and "9" are different values and compare as text.
     */
    private String lsh;
    private String dahlx;
    private String syqk;
    private String cjr;
    private Date cjsj;
    private String syr;
    private Date sysj;
    private String bdcdyh;
    private String zfr;
    private Date zfsj;
    private String bfyy;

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
     * The Date accessors pass the stored object itself, so a caller editing a returned Date
     * changes the bean.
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

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }
}
