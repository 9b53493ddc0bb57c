/*
 * Holds one contract result as five String fields, null until set. basj, the filing time, is kept
 * as text, so no date parsing or format check happens here.
 */
package cn.syvatec.estateplat.currency.core.model.jy.tc;

/**
 * 太仓交易合同的查询结果: 合同编号, 备案时间, 权利人名称, 合同类型名称, 合同状态名称
 */
public class JyhtxxResult {
    private String htbh;
    /**
     * Because this is a String, any ordering by it compares characters, not dates.
     */
    private String basj;
    private String qlrmc;
    private String htlxmc;
    private String htztmc;

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    public String getBasj() {
        return basj;
    }

    public void setBasj(String basj) {
        this.basj = basj;
    }

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    public String getHtlxmc() {
        return htlxmc;
    }

    public void setHtlxmc(String htlxmc) {
        this.htlxmc = htlxmc;
    }

    public String getHtztmc() {
        return htztmc;
    }

    public void setHtztmc(String htztmc) {
        this.htztmc = htztmc;
    }
}
