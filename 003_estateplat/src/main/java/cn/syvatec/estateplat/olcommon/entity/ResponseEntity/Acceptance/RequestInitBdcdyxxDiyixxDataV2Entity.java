/*
 * A hand-written bean of String fields plus qlrxx and fjxx lists. With no equals, hashCode or
 * toString defined, instances compare by identity and print in the default Object form.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.util.List;
import java.io.Serializable;

public class RequestInitBdcdyxxDiyixxDataV2Entity implements Serializable {
    private String bdclx;
    private String zdqlxz;
    private String bdclxmc;
    private String zdqlxzmc;
    private String zdzhmj;
    private String zdyt;
    private String zdytmc;
    /**
     * These lists use the same element types as the qlrxx and fjxx lists in the Gzwxx and Ldxx
     * classes, so entries can move between them without conversion.
     */
    private List<RequestInitBdcdyxxQlrDataV2Entity> qlrxx;
    private List<RequestInitFjxxDataEntity> fjxx;

    /**
     * bdclx and bdclxmc, like zdyt and zdytmc, are stored independently; setting one never updates
     * its partner.
     */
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
     * The getter hands back the stored list itself, not a copy, so adding to the result changes
     * this object.
     */
    public List<RequestInitBdcdyxxQlrDataV2Entity> getQlrxx() {
        return qlrxx;
    }

    /**
     * The setter keeps the caller's list reference, so later changes by the caller show up here,
     * and a null argument clears the list.
     */
    public void setQlrxx(List<RequestInitBdcdyxxQlrDataV2Entity> qlrxx) {
        this.qlrxx = qlrxx;
    }

    public List<RequestInitFjxxDataEntity> getFjxx() {
        return fjxx;
    }

    public void setFjxx(List<RequestInitFjxxDataEntity> fjxx) {
        this.fjxx = fjxx;
    }
    /**
     * Like every field here, these start null; no accessor trims, defaults or validates the text.
     */
    private String dyqnr;
    private String dyqqssj;
    private String fj;
    private String xydbdcdyh;
    private String xydqlrmc;

    public String getDyqnr() {
        return dyqnr;
    }

    public void setDyqnr(String dyqnr) {
        this.dyqnr = dyqnr;
    }

    public String getDyqqssj() {
        return dyqqssj;
    }

    public void setDyqqssj(String dyqqssj) {
        this.dyqqssj = dyqqssj;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getXydbdcdyh() {
        return xydbdcdyh;
    }

    public void setXydbdcdyh(String xydbdcdyh) {
        this.xydbdcdyh = xydbdcdyh;
    }

    public String getXydqlrmc() {
        return xydqlrmc;
    }

    public void setXydqlrmc(String xydqlrmc) {
        this.xydqlrmc = xydqlrmc;
    }
}
