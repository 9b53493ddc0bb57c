/*
 * Response body of seven strings with plain accessors, held as the data of
 * ResponseWwsqTrqlxxEntity. fwyt and gyqk each come as a pair of fields, followed by the single
 * fields mj, dyqk and cfqk.
 */
package cn.syvatec.estateplat.olcommon.entity.Currency;

import java.io.Serializable;

public class ResponseWwsqTrqlxxDataEntity implements Serializable {
    /**
     * fwyt and fwytmc are set separately, and nothing here keeps the two consistent.
     */
    private String fwyt;
    private String fwytmc;
    private String gyqkdm;
    private String gyqkmc;
    // the area and the mortgage and seizure states (1 yes, 0 no) that the queries' own description answers
    private String mj;
    private String dyqk;
    private String cfqk;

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

    public String getGyqkdm() {
        return gyqkdm;
    }

    public void setGyqkdm(String gyqkdm) {
        this.gyqkdm = gyqkdm;
    }

    public String getGyqkmc() {
        return gyqkmc;
    }

    public void setGyqkmc(String gyqkmc) {
        this.gyqkmc = gyqkmc;
    }

    /**
     * Returns the raw text, so callers parse mj themselves and must allow for null.
     */
    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public String getDyqk() {
        return dyqk;
    }

    /**
     * Accepts any string, because the setter does not enforce the 1/0 convention.
     */
    public void setDyqk(String dyqk) {
        this.dyqk = dyqk;
    }

    public String getCfqk() {
        return cfqk;
    }

    public void setCfqk(String cfqk) {
        this.cfqk = cfqk;
    }
}
