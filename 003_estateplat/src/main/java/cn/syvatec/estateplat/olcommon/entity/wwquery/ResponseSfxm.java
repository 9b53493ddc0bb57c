/*
 * Holds jfxxid, jfzt, sfje and sfxmmc as Strings behind plain accessors, so values that carry
 * numbers stay text: adding two of them needs parsing first, and "10" + "5" concatenates to "105"
 * rather than giving 15. ResponseJfxxcx holds these entries in its sfxmlist.
 */
package cn.syvatec.estateplat.olcommon.entity.wwquery;

import java.io.Serializable;

public class ResponseSfxm implements Serializable {
    private String jfxxid;
    private String jfzt;
    private String sfje;
    private String sfxmmc;

    public String getJfxxid() {
        return jfxxid;
    }

    public void setJfxxid(String jfxxid) {
        this.jfxxid = jfxxid;
    }

    public String getJfzt() {
        return jfzt;
    }

    public void setJfzt(String jfzt) {
        this.jfzt = jfzt;
    }

    public String getSfje() {
        return sfje;
    }

    public void setSfje(String sfje) {
        this.sfje = sfje;
    }

    public String getSfxmmc() {
        return sfxmmc;
    }

    public void setSfxmmc(String sfxmmc) {
        this.sfxmmc = sfxmmc;
    }
}
