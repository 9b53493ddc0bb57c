/*
 * Groups YhTxData records under a single txlx string. YhTxData has no txlx of its own, so every
 * record in the list shares this one value.
 */
package cn.syvatec.estateplat.currency.core.model.yhcx;

import java.util.List;

/**
 * 银行提醒信息: the reminders sent to a bank, of one kind.
 */
public class YhTxXx {
    private String txlx;
    private List<YhTxData> yhTxDataList;

    public String getTxlx() {
        return txlx;
    }

    public void setTxlx(String txlx) {
        this.txlx = txlx;
    }

    public List<YhTxData> getYhTxDataList() {
        return yhTxDataList;
    }

    public void setYhTxDataList(List<YhTxData> yhTxDataList) {
        this.yhTxDataList = yhTxDataList;
    }
}
