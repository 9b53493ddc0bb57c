/*
 * Holds one YCSL_SFXM row as a plain bean: six strings and four Doubles, each with an unchecked
 * getter and setter.
 */
package cn.syvatec.estateplat.model.acceptance;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * "YCSL_SFXM" 预测受理 收费项目: an item of a charge
 */
@Table(name = "YCSL_SFXM")
public class YcslSfxm implements Serializable {
    @Id
    private String sfxmid;
    /**
     * sfxxid shares its name with the key of YcslSfxx but is an ordinary field here; the bean does
     * not check that such a row exists.
     */
    private String sfxxid;
    private String sfxmdm;
    private String sfxmmc;
    private String sfbz;
    /**
     * Nothing here derives ysje, jmje or ssje from one another or from sl; each holds exactly what
     * was last set, null included.
     */
    private Double sl;
    private String jedw;
    /**
     * Doubles carry binary rounding: 0.1 + 0.2 gives 0.30000000000000004, so sums of these fields
     * can need rounding, for instance through BigDecimal.
     */
    private Double ysje;
    private Double jmje;
    private Double ssje;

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

    public String getSfxmdm() {
        return sfxmdm;
    }

    public void setSfxmdm(String sfxmdm) {
        this.sfxmdm = sfxmdm;
    }

    public String getSfxmmc() {
        return sfxmmc;
    }

    public void setSfxmmc(String sfxmmc) {
        this.sfxmmc = sfxmmc;
    }

    public String getSfbz() {
        return sfbz;
    }

    public void setSfbz(String sfbz) {
        this.sfbz = sfbz;
    }

    public Double getSl() {
        return sl;
    }

    public void setSl(Double sl) {
        this.sl = sl;
    }

    public String getJedw() {
        return jedw;
    }

    public void setJedw(String jedw) {
        this.jedw = jedw;
    }

    public Double getYsje() {
        return ysje;
    }

    public void setYsje(Double ysje) {
        this.ysje = ysje;
    }

    public Double getJmje() {
        return jmje;
    }

    public void setJmje(Double jmje) {
        this.jmje = jmje;
    }

    public Double getSsje() {
        return ssje;
    }

    public void setSsje(Double ssje) {
        this.ssje = ssje;
    }
}
