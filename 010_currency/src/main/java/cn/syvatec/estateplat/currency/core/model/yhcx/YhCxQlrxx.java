/*
 * Holds one holder as five strings, set and read back as given, all null until set. YhCxYgQlrxx
 * has the same five fields under the same names, but the two types are unrelated. One cannot be
 * passed where the other is expected, and a field added to one is not in the other.
 */
package cn.syvatec.estateplat.currency.core.model.yhcx;

/**
 * 银行查询的权利人信息: a holder of the right.
 */
public class YhCxQlrxx {
    private String qlrmc;
    private String qlrsfzjzl;
    private String qlrzjh;
    private String cqzh;
    private String qllx;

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

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    public String getQllx() {
        return qllx;
    }

    public void setQllx(String qllx) {
        this.qllx = qllx;
    }
}
