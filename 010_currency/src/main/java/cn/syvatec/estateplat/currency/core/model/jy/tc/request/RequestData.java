/*
 * A single-field holder: the contract number is stored and returned as given, null until set.
 */
package cn.syvatec.estateplat.currency.core.model.jy.tc.request;

/**
 * 太仓交易系统的请求数据: 合同编号
 */
public class RequestData {
    private String htbh;

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }
}
