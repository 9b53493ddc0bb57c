/*
 * Wraps the answer's data in one JygzsData field, stored and returned as given, null until set.
 */
package cn.syvatec.estateplat.currency.core.model.jy.tc.respose;

/**
 * 太仓交易系统的交易告知书 (its answer's data)
 */
public class JygzsResponseEntity {
    private JygzsData data;

    public JygzsData getData() {
        return data;
    }

    public void setData(JygzsData data) {
        this.data = data;
    }
}
