package cn.syvatec.estateplat.currency.core.model.htba;

import cn.syvatec.estateplat.model.server.core.BdcQlr;

import java.util.List;

/**
 * 合同备案信息: a filed contract as the online application's data carries it (its parties).
 */
public class HtBaxx {
    private List<BdcQlr> bdcQlrList;

    public List<BdcQlr> getBdcQlrList() {
        return bdcQlrList;
    }

    public void setBdcQlrList(List<BdcQlr> bdcQlrList) {
        this.bdcQlrList = bdcQlrList;
    }
}
