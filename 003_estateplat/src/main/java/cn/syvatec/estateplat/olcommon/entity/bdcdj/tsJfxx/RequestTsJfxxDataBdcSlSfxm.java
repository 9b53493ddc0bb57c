/*
 * Serializable holder of seven String values behind plain accessors. None of them is parsed or
 * checked, so any text, an empty string or null passes through unchanged.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.tsJfxx;

import java.io.Serializable;

public class RequestTsJfxxDataBdcSlSfxm implements Serializable {
    /**
     * sfxmmc and sfxmdm are set separately, and nothing keeps one in step with the other.
     */
    private String sfxmmc;
    private String sfxmdm;
    private String sl;
    /**
     * jmje, ysje and ssje are independent Strings. Nothing here computes one from the others, so
     * the caller decides what they contain.
     */
    private String jmje;
    private String ysje;
    private String ssje;
    private String sfxmbz;

    public String getSfxmmc() {
        return sfxmmc;
    }

    public void setSfxmmc(String sfxmmc) {
        this.sfxmmc = sfxmmc;
    }

    public String getSfxmdm() {
        return sfxmdm;
    }

    public void setSfxmdm(String sfxmdm) {
        this.sfxmdm = sfxmdm;
    }

    public String getSl() {
        return sl;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }

    public String getJmje() {
        return jmje;
    }

    public void setJmje(String jmje) {
        this.jmje = jmje;
    }

    public String getYsje() {
        return ysje;
    }

    public void setYsje(String ysje) {
        this.ysje = ysje;
    }

    public String getSsje() {
        return ssje;
    }

    public void setSsje(String ssje) {
        this.ssje = ssje;
    }

    public String getSfxmbz() {
        return sfxmbz;
    }

    public void setSfxmbz(String sfxmbz) {
        this.sfxmbz = sfxmbz;
    }
}
