package cn.syvatec.estateplat.currency.core.model.sbj.guanyun;

/**
 * 预告登记 as the social-security exchange's (灌云) notice list carries it: its holders.
 */
public class Ygdj {
    private String qlrs;

    public String getQlrs() {
        return qlrs;
    }

    public void setQlrs(String qlrs) {
        this.qlrs = qlrs;
    }
}
