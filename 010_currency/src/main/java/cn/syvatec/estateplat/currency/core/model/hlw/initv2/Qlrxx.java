/*
 * Holds one party's values, twelve strings and the Integer sxh, as a flat bean: each accessor
 * reads or writes one field, nothing is checked, and every field is null until set.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.initv2;

/**
 * A party of an online application's record (v2): laid over gx_ww_sqxx_qlr by their names.
 */
public class Qlrxx {
    /**
     * The qlr* fields and the dlr* fields are separate groups with their own setters; filling one
     * group never fills the other, so a party with no dlr* values simply keeps them null.
     */
    private String qlrmc;
    private String qlrzjh;
    private String qlrsfzjzl;
    private String qlrlx;
    private String qlrlxdh;
    private String qlrtxdz;
    private String gyfs;
    /**
     * qlbl is kept as text, so a value such as "1/2" stays the string "1/2" and is never parsed or
     * checked here.
     */
    private String qlbl;
    /**
     * sxh is an Integer wrapper, so it is null when absent; sorting parties by it with a plain int
     * comparison unboxes it and throws NullPointerException on a null.
     */
    private Integer sxh;
    private String dlrmc;
    private String dlrzjh;
    private String dlrsfzjzl;
    private String dlrdh;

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

    public String getQlrsfzjzl() {
        return qlrsfzjzl;
    }

    public void setQlrsfzjzl(String qlrsfzjzl) {
        this.qlrsfzjzl = qlrsfzjzl;
    }

    public String getQlrlx() {
        return qlrlx;
    }

    public void setQlrlx(String qlrlx) {
        this.qlrlx = qlrlx;
    }

    public String getQlrlxdh() {
        return qlrlxdh;
    }

    public void setQlrlxdh(String qlrlxdh) {
        this.qlrlxdh = qlrlxdh;
    }

    public String getQlrtxdz() {
        return qlrtxdz;
    }

    public void setQlrtxdz(String qlrtxdz) {
        this.qlrtxdz = qlrtxdz;
    }

    public String getGyfs() {
        return gyfs;
    }

    public void setGyfs(String gyfs) {
        this.gyfs = gyfs;
    }

    public String getQlbl() {
        return qlbl;
    }

    public void setQlbl(String qlbl) {
        this.qlbl = qlbl;
    }

    public Integer getSxh() {
        return sxh;
    }

    public void setSxh(Integer sxh) {
        this.sxh = sxh;
    }

    public String getDlrmc() {
        return dlrmc;
    }

    public void setDlrmc(String dlrmc) {
        this.dlrmc = dlrmc;
    }

    public String getDlrzjh() {
        return dlrzjh;
    }

    public void setDlrzjh(String dlrzjh) {
        this.dlrzjh = dlrzjh;
    }

    public String getDlrsfzjzl() {
        return dlrsfzjzl;
    }

    public void setDlrsfzjzl(String dlrsfzjzl) {
        this.dlrsfzjzl = dlrsfzjzl;
    }

    public String getDlrdh() {
        return dlrdh;
    }

    public void setDlrdh(String dlrdh) {
        this.dlrdh = dlrdh;
    }
}
