/*
 * Wraps the answer's data in one field of type Data, stored and returned as given, null until set.
 */
package cn.syvatec.estateplat.currency.core.model.jy.tc.respose;

/**
 * 太仓交易系统的合同详细信息 (its answer's data)
 */
public class HtxxxxResponseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
