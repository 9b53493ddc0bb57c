/*
 * Carries three String values, bdcxmbh, kfsmc and kfsnsrsbh, through plain getters and setters
 * that store and return them unchanged, with no validation, trimming or defaults, so unset values
 * read as null.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.wsxxts;

import java.io.Serializable;

public class Kfsxxlb implements Serializable {
    private String bdcxmbh;
    private String kfsmc;
    private String kfsnsrsbh;

    public String getBdcxmbh() {
        return bdcxmbh;
    }

    public void setBdcxmbh(String bdcxmbh) {
        this.bdcxmbh = bdcxmbh;
    }

    public String getKfsmc() {
        return kfsmc;
    }

    public void setKfsmc(String kfsmc) {
        this.kfsmc = kfsmc;
    }

    public String getKfsnsrsbh() {
        return kfsnsrsbh;
    }

    public void setKfsnsrsbh(String kfsnsrsbh) {
        this.kfsnsrsbh = kfsnsrsbh;
    }
}
