/*
 * Serializable carrier grouping a yhdybh string with one GxYhYwxx, one GxYhDyaq, four GxYhQlr
 * lists kept apart only by field (dyar, dyqr, zwr, ygywr), and lists of GxYhZjjzwxx and
 * GxYhFwfsss. It holds no logic: each setter stores the reference it is given and each getter
 * hands that same reference back, so lists are shared with whoever set or read them rather than
 * copied. Every field starts null until set.
 */
package cn.syvatec.estateplat.bank.model;

import cn.syvatec.estateplat.bank.entity.GxYhFwfsss;
import cn.syvatec.estateplat.bank.entity.GxYhZjjzwxx;
import cn.syvatec.estateplat.model.exchange.share.GxYhDyaq;
import cn.syvatec.estateplat.model.exchange.share.GxYhQlr;
import cn.syvatec.estateplat.model.exchange.share.GxYhYwxx;

import java.io.Serializable;
import java.util.List;

/**
 * GxYhDyxxVO
 */
public class GxYhDyxxVO implements Serializable {
    private String yhdybh;
    /**
     * The four GxYhQlr lists share one element type, so only the field chosen separates their
     * roles; a list passed to the wrong setter compiles and runs without complaint.
     */
    private List<GxYhQlr> dyarList;
    private List<GxYhQlr> dyqrList;
    private GxYhYwxx gxYhYwxx;
    private GxYhDyaq gxYhDyaq;
    private List<GxYhQlr> zwrList;
    private List<GxYhQlr> ygywrList;
    private List<GxYhZjjzwxx> zjjzwxxList;
    private List<GxYhFwfsss> fwfsssList;

    public String getYhdybh() {
        return yhdybh;
    }

    public void setYhdybh(String yhdybh) {
        this.yhdybh = yhdybh;
    }

    /**
     * Returns the live list, so adding or removing through it changes this object's contents.
     */
    public List<GxYhQlr> getDyarList() {
        return dyarList;
    }

    public void setDyarList(List<GxYhQlr> dyarList) {
        this.dyarList = dyarList;
    }

    public List<GxYhQlr> getDyqrList() {
        return dyqrList;
    }

    public void setDyqrList(List<GxYhQlr> dyqrList) {
        this.dyqrList = dyqrList;
    }

    public GxYhYwxx getGxYhYwxx() {
        return gxYhYwxx;
    }

    public void setGxYhYwxx(GxYhYwxx gxYhYwxx) {
        this.gxYhYwxx = gxYhYwxx;
    }

    public GxYhDyaq getGxYhDyaq() {
        return gxYhDyaq;
    }

    public void setGxYhDyaq(GxYhDyaq gxYhDyaq) {
        this.gxYhDyaq = gxYhDyaq;
    }

    public List<GxYhQlr> getZwrList() {
        return zwrList;
    }

    public void setZwrList(List<GxYhQlr> zwrList) {
        this.zwrList = zwrList;
    }

    public List<GxYhQlr> getYgywrList() {
        return ygywrList;
    }

    public void setYgywrList(List<GxYhQlr> ygywrList) {
        this.ygywrList = ygywrList;
    }

    public List<GxYhZjjzwxx> getZjjzwxxList() {
        return zjjzwxxList;
    }

    public void setZjjzwxxList(List<GxYhZjjzwxx> zjjzwxxList) {
        this.zjjzwxxList = zjjzwxxList;
    }

    public List<GxYhFwfsss> getFwfsssList() {
        return fwfsssList;
    }

    public void setFwfsssList(List<GxYhFwfsss> fwfsssList) {
        this.fwfsssList = fwfsssList;
    }
}
