package cn.syvatec.estateplat.server.core.model;

import java.io.Serializable;

/**
 * The search of a request to the contract system: contract number, certificate number, unit number, seller, the
 * seller's identity number and address; those not given stay null.
 */
public class RequestJsonParm implements Serializable {
    private String htbh;
    private String cqzh;
    private String bdcdyh;
    private String mfr;
    private String mfzjh;
    private String zl;

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getMfr() {
        return mfr;
    }

    public void setMfr(String mfr) {
        this.mfr = mfr;
    }

    public String getMfzjh() {
        return mfzjh;
    }

    public void setMfzjh(String mfzjh) {
        this.mfzjh = mfzjh;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }
}
