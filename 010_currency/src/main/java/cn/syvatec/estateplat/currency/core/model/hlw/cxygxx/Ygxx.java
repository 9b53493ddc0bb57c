/*
 * Each field has a plain getter and setter with no checks, so a fresh notice has every field null.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.cxygxx;

import java.util.List;

/**
 * An advance notice (预告) in the internet side's notice query: its project, unit (number, id), house or land (bdcid), house type (code and name), price (qdjg) and holders.
 */
public class Ygxx {
    private String xmid;
    private String bdcdyh;
    private String bdcdybh;
    private String bdcid;
    /**
     * fwlx and fwlxmc are set independently; nothing keeps the name in line with the code.
     */
    private String fwlx;
    private String fwlxmc;
    /**
     * qdjg is a Double, so an absent price stays null rather than 0; unboxing it to a double when
     * it is null throws NullPointerException.
     */
    private Double qdjg;
    /**
     * The holders list is stored and returned as the same reference, so edits made through either
     * side show in the notice; null until set.
     */
    private List<YgxxQlr> qlr;

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getBdcdybh() {
        return bdcdybh;
    }

    public void setBdcdybh(String bdcdybh) {
        this.bdcdybh = bdcdybh;
    }

    public String getBdcid() {
        return bdcid;
    }

    public void setBdcid(String bdcid) {
        this.bdcid = bdcid;
    }

    public String getFwlx() {
        return fwlx;
    }

    public void setFwlx(String fwlx) {
        this.fwlx = fwlx;
    }

    public String getFwlxmc() {
        return fwlxmc;
    }

    public void setFwlxmc(String fwlxmc) {
        this.fwlxmc = fwlxmc;
    }

    public Double getQdjg() {
        return qdjg;
    }

    public void setQdjg(Double qdjg) {
        this.qdjg = qdjg;
    }

    public List<YgxxQlr> getQlr() {
        return qlr;
    }

    public void setQlr(List<YgxxQlr> qlr) {
        this.qlr = qlr;
    }
}
