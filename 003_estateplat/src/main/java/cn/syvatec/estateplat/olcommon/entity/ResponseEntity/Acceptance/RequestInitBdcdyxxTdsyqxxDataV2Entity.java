/*
 * Carries fourteen strings and two nested lists, qlrxx and fjxx, through hand-written accessors.
 * Every setter stores its argument as is and every getter returns the stored reference. A list
 * handed in therefore stays shared with the caller, and a change on either side shows on the
 * other. Nothing validates or converts, so each value stays null until it is set, and the fields
 * ending in mj stay strings with no parsing here.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.util.List;
import java.io.Serializable;

/**
 * No equals or hashCode is declared, so two instances with the same values are still unequal and
 * hash by identity.
 */
public class RequestInitBdcdyxxTdsyqxxDataV2Entity implements Serializable {
    private String bdclx;
    private String zdqlxz;
    private String bdclxmc;
    private String zdqlxzmc;
    private String xmid;
    private String zdzhmj;
    private String zdyt;
    private String zdytmc;
    /**
     * Each element is a RequestInitBdcdyxxQlrDataV2Entity, the same type the Yiyixx entity uses
     * for its qlrxx list.
     */
    private List<RequestInitBdcdyxxQlrDataV2Entity> qlrxx;
    private List<RequestInitFjxxDataEntity> fjxx;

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

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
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

    public List<RequestInitBdcdyxxQlrDataV2Entity> getQlrxx() {
        return qlrxx;
    }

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
     * These six fields sit after the accessors above but are ordinary instance fields, and their
     * place in the source gives them no special role.
     */
    private String nydmj;
    private String jsydmj;
    private String gdmj;
    private String ldmj;
    private String cdmj;
    private String qtmj;

    public String getNydmj() {
        return nydmj;
    }

    public void setNydmj(String nydmj) {
        this.nydmj = nydmj;
    }

    public String getJsydmj() {
        return jsydmj;
    }

    public void setJsydmj(String jsydmj) {
        this.jsydmj = jsydmj;
    }

    public String getGdmj() {
        return gdmj;
    }

    public void setGdmj(String gdmj) {
        this.gdmj = gdmj;
    }

    public String getLdmj() {
        return ldmj;
    }

    public void setLdmj(String ldmj) {
        this.ldmj = ldmj;
    }

    public String getCdmj() {
        return cdmj;
    }

    public void setCdmj(String cdmj) {
        this.cdmj = cdmj;
    }

    public String getQtmj() {
        return qtmj;
    }

    public void setQtmj(String qtmj) {
        this.qtmj = qtmj;
    }
}
