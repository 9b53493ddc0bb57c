package cn.syvatec.estateplat.currency.core.model.sbj.guanyun;

import java.util.List;

/**
 * 预告登记 as the social-security exchange's (灌云) notice list carries it: its holders.
 */
public class Ygdj {
    private List<Qlr> qlrs;

    public List<Qlr> getQlrs() {
        return qlrs;
    }

    public void setQlrs(List<Qlr> qlrs) {
        this.qlrs = qlrs;
    }
}
