/*
 * Holds one reminder record: a string xzdyqr, an int cfqx and three lists, of YhDyqrxx, YhDyrxx
 * and YhWwsqJkr. YhTxXx groups these records under one txlx. Setters store the given references,
 * so the lists are shared with the caller.
 */
package cn.syvatec.estateplat.currency.core.model.yhcx;

import java.util.List;

/**
 * 银行提醒数据: a reminder's record (its mortgagors, mortgagees, borrowers).
 */
public class YhTxData {
    private String xzdyqr;
    /**
     * cfqx is a primitive int, so an unset value reads as 0 and cannot be told apart from a stored
     * 0.
     */
    private int cfqx;
    private List<YhDyqrxx> yhDyqrxxList;
    private List<YhDyrxx> yhDyrxxList;
    /**
     * YhWwsqJkr declares no fields, so entries of this list carry no data of their own.
     */
    private List<YhWwsqJkr> yhWwsqJkrList;

    public String getXzdyqr() {
        return xzdyqr;
    }

    public void setXzdyqr(String xzdyqr) {
        this.xzdyqr = xzdyqr;
    }

    public int getCfqx() {
        return cfqx;
    }

    public void setCfqx(int cfqx) {
        this.cfqx = cfqx;
    }

    public List<YhDyqrxx> getYhDyqrxxList() {
        return yhDyqrxxList;
    }

    public void setYhDyqrxxList(List<YhDyqrxx> yhDyqrxxList) {
        this.yhDyqrxxList = yhDyqrxxList;
    }

    public List<YhDyrxx> getYhDyrxxList() {
        return yhDyrxxList;
    }

    public void setYhDyrxxList(List<YhDyrxx> yhDyrxxList) {
        this.yhDyrxxList = yhDyrxxList;
    }

    public List<YhWwsqJkr> getYhWwsqJkrList() {
        return yhWwsqJkrList;
    }

    public void setYhWwsqJkrList(List<YhWwsqJkr> yhWwsqJkrList) {
        this.yhWwsqJkrList = yhWwsqJkrList;
    }
}
