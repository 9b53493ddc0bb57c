/*
 * Flat body of six string criteria, xzqydm, zl, qlrmc, qlrzjh, bdcdyh and bdcqzh, with plain
 * getters and setters. Nothing validates them, so any of them may be null or empty when sent, and
 * the six are set independently of one another.
 */
package cn.syvatec.estateplat.olcommon.entity.Currency;

import java.io.Serializable;

public class RequestWwsqTrqlxxDataEntity implements Serializable {
    private String xzqydm;
    private String zl;
    private String qlrmc;
    /**
     * Kept as a String, so leading zeros and letters in the value survive unchanged.
     */
    private String qlrzjh;
    private String bdcdyh;
    private String bdcqzh;

    public String getXzqydm() {
        return xzqydm;
    }

    public void setXzqydm(String xzqydm) {
        this.xzqydm = xzqydm;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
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

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getBdcqzh() {
        return bdcqzh;
    }

    public void setBdcqzh(String bdcqzh) {
        this.bdcqzh = bdcqzh;
    }
}
