package cn.syvatec.estateplat.form.core.model;

import java.util.Date;

/**
 * 住房查询结果: the answer of the house query, its time and its data.
 */
public class BdcZfcxjg {
    private Date qqsj;
    private BdcZfcxjgData data;

    public Date getQqsj() {
        return qqsj;
    }

    public void setQqsj(Date qqsj) {
        this.qqsj = qqsj;
    }

    public BdcZfcxjgData getData() {
        return data;
    }

    public void setData(BdcZfcxjgData data) {
        this.data = data;
    }
}
