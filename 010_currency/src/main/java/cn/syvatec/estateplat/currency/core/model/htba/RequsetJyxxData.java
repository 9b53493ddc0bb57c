package cn.syvatec.estateplat.currency.core.model.htba;

/**
 * The terms of a contract query sent to the contract systems (the contract's number).
 */
public class RequsetJyxxData {
    private String htbh;

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }
}
