/*
 * Plain mutable holder of twelve string values with a getter and setter for each; no field is
 * derived from another, parsed or checked, and each starts as null.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.jfxx;

/**
 * No equals or hashCode is declared, so two instances holding identical strings still count as
 * different keys in a HashSet or HashMap.
 */
public class JfxxData {
    private String wwslbh;
    private String djsjdh;
    private String dyqr;
    private String dyr;
    private String zl;
    private String sfbj;
    private String jfje;
    private String fwyt;
    private String fwytmc;
    private String proid;
    private String sqlx;
    private String jfze;

    public String getWwslbh() {
        return wwslbh;
    }

    public void setWwslbh(String wwslbh) {
        this.wwslbh = wwslbh;
    }

    public String getDjsjdh() {
        return djsjdh;
    }

    public void setDjsjdh(String djsjdh) {
        this.djsjdh = djsjdh;
    }

    public String getDyqr() {
        return dyqr;
    }

    public void setDyqr(String dyqr) {
        this.dyqr = dyqr;
    }

    public String getDyr() {
        return dyr;
    }

    public void setDyr(String dyr) {
        this.dyr = dyr;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getSfbj() {
        return sfbj;
    }

    public void setSfbj(String sfbj) {
        this.sfbj = sfbj;
    }

    /**
     * Setting jfje leaves jfze untouched and the reverse; the two are stored independently and
     * neither is parsed, so any text, blank or null is accepted.
     */
    public String getJfje() {
        return jfje;
    }

    public void setJfje(String jfje) {
        this.jfje = jfje;
    }

    public String getFwyt() {
        return fwyt;
    }

    public void setFwyt(String fwyt) {
        this.fwyt = fwyt;
    }

    public String getFwytmc() {
        return fwytmc;
    }

    public void setFwytmc(String fwytmc) {
        this.fwytmc = fwytmc;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    /**
     * sqlx, fwyt and fwytmc share their names with fields in JfxxCx but are separate fields;
     * nothing here copies values between the two classes.
     */
    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public String getJfze() {
        return jfze;
    }

    public void setJfze(String jfze) {
        this.jfze = jfze;
    }
}
