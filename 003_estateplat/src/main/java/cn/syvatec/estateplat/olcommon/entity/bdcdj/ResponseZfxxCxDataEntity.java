/*
 * Bean of five Strings (ghytdm, ghyt, qlrmc, qlrzjh and zl) whose hand-written accessors store and
 * return values unchanged. It has no equals override, so list lookups or duplicate removal on
 * these beans go by identity.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import java.io.Serializable;

public class ResponseZfxxCxDataEntity implements Serializable {
    /**
     * ghytdm and ghyt are separate fields; setting one neither fills nor checks the other.
     */
    private String ghytdm;
    private String ghyt;
    /** the holder and the house's address (getZfxxcxByQlrList's API doc) */
    private String qlrmc;
    private String qlrzjh;
    private String zl;

    public String getGhytdm() {
        return ghytdm;
    }

    public void setGhytdm(String ghytdm) {
        this.ghytdm = ghytdm;
    }

    public String getGhyt() {
        return ghyt;
    }

    public void setGhyt(String ghyt) {
        this.ghyt = ghyt;
    }

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }
}
