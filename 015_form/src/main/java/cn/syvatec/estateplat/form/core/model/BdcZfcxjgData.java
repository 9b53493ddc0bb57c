/*
 * Wraps the found-house list; it stays null until set, and the setter keeps the caller's list
 * reference.
 */
package cn.syvatec.estateplat.form.core.model;

import java.util.List;

/**
 * 住房查询结果: the houses found.
 */
public class BdcZfcxjgData {
    private List<BdcZfcxjgFw> fwlist;

    public List<BdcZfcxjgFw> getFwlist() {
        return fwlist;
    }

    public void setFwlist(List<BdcZfcxjgFw> fwlist) {
        this.fwlist = fwlist;
    }
}
