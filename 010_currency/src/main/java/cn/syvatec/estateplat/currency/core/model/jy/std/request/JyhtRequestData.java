package cn.syvatec.estateplat.currency.core.model.jy.std.request;

/**
 * The terms a transaction's data is imported by (/jy/queryJyhxx): the certificate, the contract's number or the unit.
 */
public class JyhtRequestData {
    private String cqzh;
    private String htbh;
    private String bdcdyh;

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }
}
