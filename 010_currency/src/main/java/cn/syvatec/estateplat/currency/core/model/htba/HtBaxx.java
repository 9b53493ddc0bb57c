package cn.syvatec.estateplat.currency.core.model.htba;

import cn.syvatec.estateplat.model.server.core.BdcQlr;

import java.util.List;

/**
 * 合同备案信息: a filed contract as the online application's data carries it (its parties), and the terms of the
 * new-house filing query (contract number, holder, ID number).
 */
public class HtBaxx {
    private String htbh;
    private String qlrmc;
    private String qlrzjh;
    private List<BdcQlr> bdcQlrList;

    public List<BdcQlr> getBdcQlrList() {
        return bdcQlrList;
    }

    public void setBdcQlrList(List<BdcQlr> bdcQlrList) {
        this.bdcQlrList = bdcQlrList;
    }

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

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
}
