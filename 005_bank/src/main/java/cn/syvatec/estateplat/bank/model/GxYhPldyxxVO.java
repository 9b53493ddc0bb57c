/*
 * Serializable carrier with the same yhdybh, GxYhYwxx, dyar, dyqr and fwfsss fields as GxYhDyxxVO,
 * but it holds a list of GxYhDyaq where that class holds a single one, and it has no zwr, ygywr or
 * zjjzwxx lists. Setters store the given references and getters return them unchanged, and fields
 * are null until set.
 */
package cn.syvatec.estateplat.bank.model;

import cn.syvatec.estateplat.bank.entity.GxYhFwfsss;
import cn.syvatec.estateplat.model.exchange.share.GxYhDyaq;
import cn.syvatec.estateplat.model.exchange.share.GxYhQlr;
import cn.syvatec.estateplat.model.exchange.share.GxYhYwxx;

import java.io.Serializable;
import java.util.List;

/**
 * GxYhPldyxxVO
 */
public class GxYhPldyxxVO implements Serializable {
    private GxYhYwxx gxYhYwxx;
    private String yhdybh;
    /**
     * A null list and an empty list are both possible here and are not the same, so readers
     * iterating it need a null check.
     */
    private List<GxYhDyaq> gxYhDyaqList;
    private List<GxYhQlr> dyarList;
    private List<GxYhQlr> dyqrList;
    private List<GxYhFwfsss> fwfsssList;

    public GxYhYwxx getGxYhYwxx() {
        return gxYhYwxx;
    }

    public void setGxYhYwxx(GxYhYwxx gxYhYwxx) {
        this.gxYhYwxx = gxYhYwxx;
    }

    public String getYhdybh() {
        return yhdybh;
    }

    public void setYhdybh(String yhdybh) {
        this.yhdybh = yhdybh;
    }

    public List<GxYhDyaq> getGxYhDyaqList() {
        return gxYhDyaqList;
    }

    public void setGxYhDyaqList(List<GxYhDyaq> gxYhDyaqList) {
        this.gxYhDyaqList = gxYhDyaqList;
    }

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

    public List<GxYhFwfsss> getFwfsssList() {
        return fwfsssList;
    }

    public void setFwfsssList(List<GxYhFwfsss> fwfsssList) {
        this.fwfsssList = fwfsssList;
    }
}
