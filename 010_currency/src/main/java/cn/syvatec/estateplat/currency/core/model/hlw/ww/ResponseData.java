package cn.syvatec.estateplat.currency.core.model.hlw.ww;

import java.util.List;

/**
 * The data of an answer of the building-table web service: its rows and their total.
 */
public class ResponseData {
    private List rows;
    private int total;

    public List getRows() {
        return rows;
    }

    public void setRows(List rows) {
        this.rows = rows;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
