/*
 * Holds one row of bdc_sfxm as a Serializable bean with a getter and setter per field and no logic
 * of its own. The ten fields from sfxmid to bzje are public, so code can read and write them
 * directly as well as through the accessors, while the rest are private. Every numeric and date
 * field uses a wrapper type, so each may be null until set.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_sfxm")
public class BdcSfxm implements Serializable {
    @Id
    public String sfxmid;
    public String sfxxid;
    public String sfxmmc;
    /**
     * xh and sl are Integer, so assigning a null one to an int throws NullPointerException.
     */
    public Integer xh;
    public Integer sl;
    /**
     * je, bzje, sfbl, jmje and ysje are binary floating-point Doubles, so sums can carry rounding
     * error, e.g. 0.1 + 0.2 gives 0.30000000000000004.
     */
    public Double je;
    public String bz;
    public String dw;
    public String sfxmdm;
    public Double bzje;
    private Double sfbl;//收费比例
    private String qlrlx;//权利人类型
    /**
     * fffs, ffzd, sfjzjf, jsfs and smsx are free Strings; this class puts no limit on their
     * values.
     */
    private String fffs;
    private String ffzd;
    private String sfjzjf;
    private String jmyj;//减免原因
    private Double jmje;//减免金额
    private String jsff;//计算方法
    private String bm;//编码
    private String jsfs;
    /**
     * jfqddh and jfcode are stored as given; nothing here checks them against sfxmdm or bm.
     */
    private String jfqddh;
    private String jfcode;
    private String smsx;
    private Double ysje;//预收金额
    private String sfzt;//收费状态
    private Date sfsj;//收费时间
    private String jkr;//缴款人

    public String getSfxmid() {
        return sfxmid;
    }

    public void setSfxmid(String sfxmid) {
        this.sfxmid = sfxmid;
    }

    public String getSfxxid() {
        return sfxxid;
    }

    public void setSfxxid(String sfxxid) {
        this.sfxxid = sfxxid;
    }

    public String getSfxmmc() {
        return sfxmmc;
    }

    public void setSfxmmc(String sfxmmc) {
        this.sfxmmc = sfxmmc;
    }

    public Integer getXh() {
        return xh;
    }

    public void setXh(Integer xh) {
        this.xh = xh;
    }

    public Integer getSl() {
        return sl;
    }

    public void setSl(Integer sl) {
        this.sl = sl;
    }

    public Double getJe() {
        return je;
    }

    public void setJe(Double je) {
        this.je = je;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public String getSfxmdm() {
        return sfxmdm;
    }

    public void setSfxmdm(String sfxmdm) {
        this.sfxmdm = sfxmdm;
    }

    public Double getSfbl() {
        return sfbl;
    }

    public void setSfbl(Double sfbl) {
        this.sfbl = sfbl;
    }

    public String getQlrlx() {
        return qlrlx;
    }

    public void setQlrlx(String qlrlx) {
        this.qlrlx = qlrlx;
    }

    public String getFffs() {
        return fffs;
    }

    public void setFffs(String fffs) {
        this.fffs = fffs;
    }

    public String getFfzd() {
        return ffzd;
    }

    public void setFfzd(String ffzd) {
        this.ffzd = ffzd;
    }

    public Double getBzje() {
        return bzje;
    }

    public void setBzje(Double bzje) {
        this.bzje = bzje;
    }

    public String getSfjzjf() {
        return sfjzjf;
    }

    public void setSfjzjf(String sfjzjf) {
        this.sfjzjf = sfjzjf;
    }

    public String getJmyj() {
        return jmyj;
    }

    public void setJmyj(String jmyj) {
        this.jmyj = jmyj;
    }

    /**
     * jmje is kept apart from je; nothing in this class subtracts one from the other or updates
     * either when the other changes.
     */
    public Double getJmje() {
        return jmje;
    }

    public void setJmje(Double jmje) {
        this.jmje = jmje;
    }

    public String getJsff() {
        return jsff;
    }

    public void setJsff(String jsff) {
        this.jsff = jsff;
    }

    public String getBm() {
        return bm;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public String getJsfs() {
        return jsfs;
    }

    public void setJsfs(String jsfs) {
        this.jsfs = jsfs;
    }

    public String getJfqddh() {
        return jfqddh;
    }

    public void setJfqddh(String jfqddh) {
        this.jfqddh = jfqddh;
    }

    public String getJfcode() {
        return jfcode;
    }

    public void setJfcode(String jfcode) {
        this.jfcode = jfcode;
    }

    public String getSmsx() {
        return smsx;
    }

    public void setSmsx(String smsx) {
        this.smsx = smsx;
    }

    public Double getYsje() {
        return ysje;
    }

    public void setYsje(Double ysje) {
        this.ysje = ysje;
    }

    public String getSfzt() {
        return sfzt;
    }

    public void setSfzt(String sfzt) {
        this.sfzt = sfzt;
    }

    /**
     * Returns the stored Date itself, not a copy, so calling setTime on the result changes this
     * entity's sfsj too; the setter likewise keeps the caller's object.
     */
    public Date getSfsj() {
        return sfsj;
    }

    public void setSfsj(Date sfsj) {
        this.sfsj = sfsj;
    }

    public String getJkr() {
        return jkr;
    }

    public void setJkr(String jkr) {
        this.jkr = jkr;
    }
}
