package cn.syvatec.estateplat.currency.core.model.hlw.ww;

import java.util.List;

/**
 * The checks' answer of the building-table web service: bs false when a finding stops the business, flag false when there is a finding, and the findings.
 */
public class CheckResponseData {
    private Boolean bs;
    private Boolean flag;
    private List<CheckResponseResult> data;

    public Boolean getBs() {
        return bs;
    }

    public void setBs(Boolean bs) {
        this.bs = bs;
    }

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public List<CheckResponseResult> getData() {
        return data;
    }

    public void setData(List<CheckResponseResult> data) {
        this.data = data;
    }
}
