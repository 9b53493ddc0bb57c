package cn.syvatec.estateplat.form.core.model;

/**
 * 住房查询: a holder asked for (name and identity number).
 */
public class BdcZfcxQlr {
    private String qlr;
    private String sfzh;

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    public String getSfzh() {
        return sfzh;
    }

    public void setSfzh(String sfzh) {
        this.sfzh = sfzh;
    }
}
