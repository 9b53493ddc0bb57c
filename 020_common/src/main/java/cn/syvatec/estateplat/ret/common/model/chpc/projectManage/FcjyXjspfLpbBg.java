/*
 * Holds one row of fcjy_xjspf_lpb_bg, keyed by bgid, as a plain bean with a getter and setter per
 * field and no other logic. Besides its own key, it carries ljzid, lszd, zldz, fwmc, dh and
 * fdckfqybh with the same names and types as fields of FcjyXjspfLjz.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.projectManage;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_xjspf_lpb_bg")
public class FcjyXjspfLpbBg implements Serializable {
    /**
     * bgid is the String key and bgbh is a separate Long; neither is generated or checked here.
     */
    @Id
    private String bgid;
    private Long bgbh;
    /**
     * Here ljzid is an ordinary column, not a key, so as far as this class goes many rows may hold
     * the same value.
     */
    private String ljzid;
    private String bglx;
    private String bgyy;
    private String bgnr;
    /**
     * zt is free text; this class enforces no set of allowed values.
     */
    private String zt;
    private String fwmc;
    private String lszd;
    private String zldz;
    private String dh;
    private Long fdckfqybh;

    public String getBgid() {
        return bgid;
    }

    public void setBgid(String bgid) {
        this.bgid = bgid;
    }

    public Long getBgbh() {
        return bgbh;
    }

    public void setBgbh(Long bgbh) {
        this.bgbh = bgbh;
    }

    public String getLjzid() {
        return ljzid;
    }

    public void setLjzid(String ljzid) {
        this.ljzid = ljzid;
    }

    public String getBglx() {
        return bglx;
    }

    public void setBglx(String bglx) {
        this.bglx = bglx;
    }

    public String getBgyy() {
        return bgyy;
    }

    public void setBgyy(String bgyy) {
        this.bgyy = bgyy;
    }

    public String getBgnr() {
        return bgnr;
    }

    public void setBgnr(String bgnr) {
        this.bgnr = bgnr;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getFwmc() {
        return fwmc;
    }

    public void setFwmc(String fwmc) {
        this.fwmc = fwmc;
    }

    public String getLszd() {
        return lszd;
    }

    public void setLszd(String lszd) {
        this.lszd = lszd;
    }

    public String getZldz() {
        return zldz;
    }

    public void setZldz(String zldz) {
        this.zldz = zldz;
    }

    public String getDh() {
        return dh;
    }

    public void setDh(String dh) {
        this.dh = dh;
    }

    public Long getFdckfqybh() {
        return fdckfqybh;
    }

    public void setFdckfqybh(Long fdckfqybh) {
        this.fdckfqybh = fdckfqybh;
    }
}
