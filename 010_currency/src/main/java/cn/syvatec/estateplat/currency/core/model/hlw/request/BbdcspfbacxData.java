/*
 * Holds four string query values with direct accessors and no checks; any value left unset stays
 * null.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.request;

/**
 * The contract-filing query's terms: contract number, certificate number, holder's ID number, project id.
 */
public class BbdcspfbacxData {
    private String htbh;
    private String cqzh;
    private String qlrzjh;
    /**
     * This xmid is its own field and shares only its name with Data's xmid; nothing copies between
     * the two.
     */
    private String xmid;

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

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }
}
