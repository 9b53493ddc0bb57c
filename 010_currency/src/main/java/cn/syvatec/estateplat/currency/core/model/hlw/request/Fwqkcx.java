/*
 * Holds four string fields of one holder entry with direct accessors; all start null and nothing
 * is checked.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.request;

/**
 * One holder in a query of the houses held (name, id number, certificate, location).
 */
public class Fwqkcx {
    private String qlrmc;
    /**
     * The number field is named zjh here, whereas Data names its own qlrzjh, so code copying
     * between the two must map the names by hand.
     */
    private String zjh;
    private String bdcqzh;
    private String zl;

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    public String getZjh() {
        return zjh;
    }

    public void setZjh(String zjh) {
        this.zjh = zjh;
    }

    public String getBdcqzh() {
        return bdcqzh;
    }

    public void setBdcqzh(String bdcqzh) {
        this.bdcqzh = bdcqzh;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }
}
