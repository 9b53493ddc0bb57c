package cn.syvatec.estateplat.currency.core.model.sbj.guanyun;

/**
 * 权利人 as the social-security exchange's (灌云) lists carry it (the holder's fields of the same name).
 */
public class Qlr {
    private String qlrmc;
    private String qlrsfzjzl;
    private String qlrzjh;

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    public String getQlrsfzjzl() {
        return qlrsfzjzl;
    }

    public void setQlrsfzjzl(String qlrsfzjzl) {
        this.qlrsfzjzl = qlrsfzjzl;
    }

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }
}
