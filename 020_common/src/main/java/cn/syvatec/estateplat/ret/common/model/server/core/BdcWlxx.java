/*
 * Holds one row of table bdc_wlxx as a mutable bean in which each private field has a plain getter
 * and setter. Every field is a String except jssj, which is a java.util.Date. No accessor checks,
 * trims or converts its argument, so null or empty values pass straight through to whatever
 * persists the object. There is no constructor, so a new instance starts with every field null and
 * is filled through the setters. The class is not Serializable and defines no equals or hashCode,
 * so two instances with identical field values still compare unequal and hash apart.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_wlxx")
public class BdcWlxx {

    @Id
    private String wlxxid;

    private String ckh;
    private String bh;
    private String fjr;
    private String fjrsheng;
    private String fjrshi;
    private String fjrqx;
    private String fjdz;
    private String fjrsj;
    private String fjrlxdh;
    private String xflsh;
    private String kddh;
    private String yjlx;
    private String jjnrlx;
    private String sflx;
    private String sjr;
    private String sjrsheng;
    private String sjrshi;
    private String sjrqx;
    private String sjdz;
    private String sjrsj;
    private String sjrlxdh;
    /**
     * sjryb has no fjr-prefixed counterpart. By contrast, the sheng, shi, qx, sj and lxdh fields
     * appear under both the fjr and the sjr prefixes.
     */
    private String sjryb;
    private String yjclsm;
    private String qjyzm;
    private String zwfwzxbm;
    private String blbm;
    private String blbmbm;
    /**
     * jssj is the only non-String field. As a java.util.Date it is mutable, and the accessors
     * below neither copy nor wrap it.
     */
    private Date jssj;
    private String sfyjjs;
    private String wllx;
    /**
     * proid is an ordinary column here. This class does not implement BdcProid, so code written
     * against that interface cannot read or set it through this type.
     */
    private String proid;

    public String getWlxxid() {
        return wlxxid;
    }

    public void setWlxxid(String wlxxid) {
        this.wlxxid = wlxxid;
    }

    public String getCkh() {
        return ckh;
    }

    public void setCkh(String ckh) {
        this.ckh = ckh;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getFjr() {
        return fjr;
    }

    public void setFjr(String fjr) {
        this.fjr = fjr;
    }

    public String getFjrsheng() {
        return fjrsheng;
    }

    public void setFjrsheng(String fjrsheng) {
        this.fjrsheng = fjrsheng;
    }

    public String getFjrshi() {
        return fjrshi;
    }

    public void setFjrshi(String fjrshi) {
        this.fjrshi = fjrshi;
    }

    public String getFjrqx() {
        return fjrqx;
    }

    public void setFjrqx(String fjrqx) {
        this.fjrqx = fjrqx;
    }

    public String getFjdz() {
        return fjdz;
    }

    public void setFjdz(String fjdz) {
        this.fjdz = fjdz;
    }

    public String getFjrlxdh() {
        return fjrlxdh;
    }

    public void setFjrlxdh(String fjrlxdh) {
        this.fjrlxdh = fjrlxdh;
    }

    public String getFjrsj() {
        return fjrsj;
    }

    public void setFjrsj(String fjrsj) {
        this.fjrsj = fjrsj;
    }

    public String getXflsh() {
        return xflsh;
    }

    public void setXflsh(String xflsh) {
        this.xflsh = xflsh;
    }

    public String getKddh() {
        return kddh;
    }

    public void setKddh(String kddh) {
        this.kddh = kddh;
    }

    public String getYjlx() {
        return yjlx;
    }

    public void setYjlx(String yjlx) {
        this.yjlx = yjlx;
    }

    public String getJjnrlx() {
        return jjnrlx;
    }

    public void setJjnrlx(String jjnrlx) {
        this.jjnrlx = jjnrlx;
    }

    public String getSflx() {
        return sflx;
    }

    public void setSflx(String sflx) {
        this.sflx = sflx;
    }

    public String getSjrsheng() {
        return sjrsheng;
    }

    public void setSjrsheng(String sjrsheng) {
        this.sjrsheng = sjrsheng;
    }

    public String getSjr() {
        return sjr;
    }

    public void setSjr(String sjr) {
        this.sjr = sjr;
    }

    public String getSjrshi() {
        return sjrshi;
    }

    public void setSjrshi(String sjrshi) {
        this.sjrshi = sjrshi;
    }

    public String getSjrqx() {
        return sjrqx;
    }

    public void setSjrqx(String sjrqx) {
        this.sjrqx = sjrqx;
    }

    public String getSjdz() {
        return sjdz;
    }

    public void setSjdz(String sjdz) {
        this.sjdz = sjdz;
    }

    public String getSjrsj() {
        return sjrsj;
    }

    public void setSjrsj(String sjrsj) {
        this.sjrsj = sjrsj;
    }

    public String getSjrlxdh() {
        return sjrlxdh;
    }

    public void setSjrlxdh(String sjrlxdh) {
        this.sjrlxdh = sjrlxdh;
    }

    public String getSjryb() {
        return sjryb;
    }

    public void setSjryb(String sjryb) {
        this.sjryb = sjryb;
    }

    public String getYjclsm() {
        return yjclsm;
    }

    public void setYjclsm(String yjclsm) {
        this.yjclsm = yjclsm;
    }

    public String getQjyzm() {
        return qjyzm;
    }

    public void setQjyzm(String qjyzm) {
        this.qjyzm = qjyzm;
    }

    public String getZwfwzxbm() {
        return zwfwzxbm;
    }

    public void setZwfwzxbm(String zwfwzxbm) {
        this.zwfwzxbm = zwfwzxbm;
    }

    public String getBlbm() {
        return blbm;
    }

    public void setBlbm(String blbm) {
        this.blbm = blbm;
    }

    public String getBlbmbm() {
        return blbmbm;
    }

    public void setBlbmbm(String blbmbm) {
        this.blbmbm = blbmbm;
    }

    /**
     * Returns the stored Date itself, so a caller that calls setTime on the result also changes
     * this object's jssj.
     */
    public Date getJssj() {
        return jssj;
    }

    /**
     * Keeps the caller's Date reference, so any later change the caller makes to that Date shows
     * up in this object.
     */
    public void setJssj(Date jssj) {
        this.jssj = jssj;
    }

    public String getSfyjjs() {
        return sfyjjs;
    }

    public void setSfyjjs(String sfyjjs) {
        this.sfyjjs = sfyjjs;
    }

    public String getWllx() {
        return wllx;
    }

    public void setWllx(String wllx) {
        this.wllx = wllx;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }
}
