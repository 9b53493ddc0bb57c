/*
 * A hand-written bean of String fields plus qlrxx and fjxx lists, with no equals or hashCode, so
 * instances compare by identity. Several fields, such as bdclx, zdqlxz and zdyt with their mc
 * partners, repeat names from RequestInitBdcdyxxDiyixxDataV2Entity. Neither class extends the
 * other, and no code here copies values between them.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.util.List;
import java.io.Serializable;

public class RequestInitBdcdyxxGzwxxDataV2Entity implements Serializable {
    /**
     * gzwlxmc and gzwghytmc pair with gzwlxdm and gzwghytdm, declared further down. Each is stored
     * independently, so setting one leaves its partner unchanged.
     */
    private String gzwlxmc;
    private String gzwghytmc;
    private String bdclx;
    private String zdqlxz;
    private String bdclxmc;
    private String zdqlxzmc;
    private String zdzhmj;
    private String zdyt;
    private String zdytmc;
    private List<RequestInitBdcdyxxQlrDataV2Entity> qlrxx;
    private List<RequestInitFjxxDataEntity> fjxx;

    public String getGzwlxmc() {
        return gzwlxmc;
    }

    public void setGzwlxmc(String gzwlxmc) {
        this.gzwlxmc = gzwlxmc;
    }

    public String getGzwghytmc() {
        return gzwghytmc;
    }

    public void setGzwghytmc(String gzwghytmc) {
        this.gzwghytmc = gzwghytmc;
    }

    public String getBdclx() {
        return bdclx;
    }

    public void setBdclx(String bdclx) {
        this.bdclx = bdclx;
    }

    public String getZdqlxz() {
        return zdqlxz;
    }

    public void setZdqlxz(String zdqlxz) {
        this.zdqlxz = zdqlxz;
    }

    public String getBdclxmc() {
        return bdclxmc;
    }

    public void setBdclxmc(String bdclxmc) {
        this.bdclxmc = bdclxmc;
    }

    public String getZdqlxzmc() {
        return zdqlxzmc;
    }

    public void setZdqlxzmc(String zdqlxzmc) {
        this.zdqlxzmc = zdqlxzmc;
    }

    public String getZdzhmj() {
        return zdzhmj;
    }

    public void setZdzhmj(String zdzhmj) {
        this.zdzhmj = zdzhmj;
    }

    public String getZdyt() {
        return zdyt;
    }

    public void setZdyt(String zdyt) {
        this.zdyt = zdyt;
    }

    public String getZdytmc() {
        return zdytmc;
    }

    public void setZdytmc(String zdytmc) {
        this.zdytmc = zdytmc;
    }

    /**
     * Returns the live list, so a caller that adds a RequestInitBdcdyxxQlrDataV2Entity to it
     * changes this bean.
     */
    public List<RequestInitBdcdyxxQlrDataV2Entity> getQlrxx() {
        return qlrxx;
    }

    /**
     * Keeps the caller's reference rather than a copy and accepts null, in which case a later
     * getQlrxx returns null.
     */
    public void setQlrxx(List<RequestInitBdcdyxxQlrDataV2Entity> qlrxx) {
        this.qlrxx = qlrxx;
    }

    public List<RequestInitFjxxDataEntity> getFjxx() {
        return fjxx;
    }

    /**
     * Like setQlrxx, this stores the given fjxx list reference unchanged.
     */
    public void setFjxx(List<RequestInitFjxxDataEntity> fjxx) {
        this.fjxx = fjxx;
    }
    /**
     * These four Strings also start null; no accessor here validates or trims them.
     */
    private String xmid;
    private String gzwmj;
    private String gzwlxdm;
    private String gzwghytdm;

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getGzwmj() {
        return gzwmj;
    }

    public void setGzwmj(String gzwmj) {
        this.gzwmj = gzwmj;
    }

    public String getGzwlxdm() {
        return gzwlxdm;
    }

    public void setGzwlxdm(String gzwlxdm) {
        this.gzwlxdm = gzwlxdm;
    }

    public String getGzwghytdm() {
        return gzwghytdm;
    }

    public void setGzwghytdm(String gzwghytdm) {
        this.gzwghytdm = gzwghytdm;
    }
}
