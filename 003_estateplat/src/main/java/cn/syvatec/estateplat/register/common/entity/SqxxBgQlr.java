/*
 * Holds eight strings behind hand-written getters and setters: qlrlxdh, qlrzjh and qlrmc, each
 * with a Tm-suffixed twin, plus sqid and qlrid. With no Lombok and no overrides, equals and
 * hashCode compare by identity, so two entries holding equal values are still different keys in a
 * set or map.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;

public class SqxxBgQlr implements Serializable {
    /**
     * Each Tm field is set independently of its plain twin further down; nothing here derives one
     * from the other, so a caller must fill both itself.
     */
    private String qlrlxdhTm;
    private String qlrzjhTm;
    private String qlrmcTm;

    public String getQlrlxdhTm() {
        return qlrlxdhTm;
    }

    public void setQlrlxdhTm(String qlrlxdhTm) {
        this.qlrlxdhTm = qlrlxdhTm;
    }

    public String getQlrzjhTm() {
        return qlrzjhTm;
    }

    public void setQlrzjhTm(String qlrzjhTm) {
        this.qlrzjhTm = qlrzjhTm;
    }

    public String getQlrmcTm() {
        return qlrmcTm;
    }

    public void setQlrmcTm(String qlrmcTm) {
        this.qlrmcTm = qlrmcTm;
    }
    private String qlrlxdh;
    private String qlrzjh;
    private String qlrmc;

    public String getQlrlxdh() {
        return qlrlxdh;
    }

    public void setQlrlxdh(String qlrlxdh) {
        this.qlrlxdh = qlrlxdh;
    }

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    /**
     * sqid shares its name with SqxxBg.sqid, but no code here ties an entry to a SqxxBg.
     */
    private String sqid;
    private String qlrid;

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }

    public String getQlrid() {
        return qlrid;
    }

    public void setQlrid(String qlrid) {
        this.qlrid = qlrid;
    }
}
