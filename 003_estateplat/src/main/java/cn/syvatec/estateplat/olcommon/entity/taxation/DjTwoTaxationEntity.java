/*
 * Holds sixteen String properties behind hand-written getters and setters that only store and
 * return, so nothing is parsed, checked or defaulted, and unset values read back as null. Three
 * pairs share a stem and end in dm and mc (nsrlxdm/nsrlxmc, sylxdm/sylxmc, sfjnfsdm/sfjnfsmc);
 * setting one member of a pair leaves the other untouched, and nothing keeps the two in step. Nine
 * names, among them nsrsbh, pzhm, dzsphm and slbh, also appear on TaxationEntity, which has nsrlx
 * where this class has nsrlxdm and nsrlxmc; the classes are unrelated, so those fields do not line
 * up by name.
 */
package cn.syvatec.estateplat.olcommon.entity.taxation;

import java.io.Serializable;

public class DjTwoTaxationEntity implements Serializable {
    private String fpdm;
    private String fphm;
    private String nsrsbh;
    private String pzhm;
    private String dzsphm;
    private String nsrmc;
    private String nsrlxdm;
    private String nsrlxmc;
    private String sylxdm;
    private String sylxmc;
    private String jbr;
    private String jbrzjzl;
    private String jbrzjh;
    private String slbh;

    public String getFpdm() {
        return fpdm;
    }

    public void setFpdm(String fpdm) {
        this.fpdm = fpdm;
    }

    public String getFphm() {
        return fphm;
    }

    public void setFphm(String fphm) {
        this.fphm = fphm;
    }

    public String getNsrsbh() {
        return nsrsbh;
    }

    public void setNsrsbh(String nsrsbh) {
        this.nsrsbh = nsrsbh;
    }

    public String getPzhm() {
        return pzhm;
    }

    public void setPzhm(String pzhm) {
        this.pzhm = pzhm;
    }

    public String getDzsphm() {
        return dzsphm;
    }

    public void setDzsphm(String dzsphm) {
        this.dzsphm = dzsphm;
    }

    public String getNsrmc() {
        return nsrmc;
    }

    public void setNsrmc(String nsrmc) {
        this.nsrmc = nsrmc;
    }

    public String getNsrlxdm() {
        return nsrlxdm;
    }

    public void setNsrlxdm(String nsrlxdm) {
        this.nsrlxdm = nsrlxdm;
    }

    public String getNsrlxmc() {
        return nsrlxmc;
    }

    public void setNsrlxmc(String nsrlxmc) {
        this.nsrlxmc = nsrlxmc;
    }

    public String getSylxdm() {
        return sylxdm;
    }

    public void setSylxdm(String sylxdm) {
        this.sylxdm = sylxdm;
    }

    public String getSylxmc() {
        return sylxmc;
    }

    public void setSylxmc(String sylxmc) {
        this.sylxmc = sylxmc;
    }

    public String getJbr() {
        return jbr;
    }

    public void setJbr(String jbr) {
        this.jbr = jbr;
    }

    public String getJbrzjzl() {
        return jbrzjzl;
    }

    public void setJbrzjzl(String jbrzjzl) {
        this.jbrzjzl = jbrzjzl;
    }

    public String getJbrzjh() {
        return jbrzjh;
    }

    public void setJbrzjh(String jbrzjh) {
        this.jbrzjh = jbrzjh;
    }

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }
    /**
     * These two fields sit after the accessors rather than with the fields above, but they are
     * ordinary instance fields of the same object and are serialised with it. No serialVersionUID
     * is declared, so adding fields like these changes the one Java derives from the class.
     */
    private String sfjnfsdm;
    private String sfjnfsmc;

    public String getSfjnfsdm() {
        return sfjnfsdm;
    }

    public void setSfjnfsdm(String sfjnfsdm) {
        this.sfjnfsdm = sfjnfsdm;
    }

    public String getSfjnfsmc() {
        return sfjnfsmc;
    }

    public void setSfjnfsmc(String sfjnfsmc) {
        this.sfjnfsmc = sfjnfsmc;
    }
}
