/*
 * Holds one YCSL_SFXX row as a plain bean: eleven strings, one Double and one Date, each read and
 * written with no checks or conversions.
 */
package cn.syvatec.estateplat.model.acceptance;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * "YCSL_SFXX" 预测受理 收费信息: a charge of a project (its party kind, total, payer and payee, state)
 */
@Table(name = "YCSL_SFXX")
public class YcslSfxx implements Serializable {
    @Id
    private String sfxxid;
    private String proid;
    private String qlrlx;
    /**
     * hj is stored as set and nothing here derives it from YcslSfxm rows; as a Double it may be
     * null, so unboxing it without a check throws NullPointerException.
     */
    private Double hj;
    private String jkr;
    private String skr;
    private String skrkhyh;
    private String skrzh;
    private String fph;
    /**
     * sfzt and jkzt are separate strings with no rule tying one to the other; the bean accepts any
     * pair of values, null included.
     */
    private String sfzt;
    private String jkzt;
    /**
     * sjrq is held by reference: getSjrq returns the stored Date itself, so changing it changes
     * this bean as well.
     */
    private Date sjrq;
    private String bz;

    public String getSfxxid() {
        return sfxxid;
    }

    public void setSfxxid(String sfxxid) {
        this.sfxxid = sfxxid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getQlrlx() {
        return qlrlx;
    }

    public void setQlrlx(String qlrlx) {
        this.qlrlx = qlrlx;
    }

    public Double getHj() {
        return hj;
    }

    public void setHj(Double hj) {
        this.hj = hj;
    }

    public String getJkr() {
        return jkr;
    }

    public void setJkr(String jkr) {
        this.jkr = jkr;
    }

    public String getSkr() {
        return skr;
    }

    public void setSkr(String skr) {
        this.skr = skr;
    }

    public String getSkrkhyh() {
        return skrkhyh;
    }

    public void setSkrkhyh(String skrkhyh) {
        this.skrkhyh = skrkhyh;
    }

    public String getSkrzh() {
        return skrzh;
    }

    public void setSkrzh(String skrzh) {
        this.skrzh = skrzh;
    }

    public String getFph() {
        return fph;
    }

    public void setFph(String fph) {
        this.fph = fph;
    }

    public String getSfzt() {
        return sfzt;
    }

    public void setSfzt(String sfzt) {
        this.sfzt = sfzt;
    }

    public String getJkzt() {
        return jkzt;
    }

    public void setJkzt(String jkzt) {
        this.jkzt = jkzt;
    }

    public Date getSjrq() {
        return sjrq;
    }

    public void setSjrq(Date sjrq) {
        this.sjrq = sjrq;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }
}
