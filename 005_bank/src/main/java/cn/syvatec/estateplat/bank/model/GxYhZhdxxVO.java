/*
 * Serializable carrier holding a GxYhYwxx and a yhdybh plus two parallel groups, each made of one
 * GxYhDyaq with dyar and dyqr GxYhQlr lists: the plain fields and the ones suffixed Gjj. The
 * groups are independent fields, so filling one never fills the other, and a reader picks the
 * group by accessor name. Accessors only store and return references, and all fields start null.
 */
package cn.syvatec.estateplat.bank.model;

import cn.syvatec.estateplat.model.exchange.share.GxYhDyaq;
import cn.syvatec.estateplat.model.exchange.share.GxYhQlr;
import cn.syvatec.estateplat.model.exchange.share.GxYhYwxx;

import java.io.Serializable;
import java.util.List;

/**
 * GxYhZhdxxVO
 */
public class GxYhZhdxxVO implements Serializable {
    private GxYhYwxx gxYhYwxx;
    private String yhdybh;
    private GxYhDyaq gxYhDyaq;
    /**
     * This second GxYhDyaq is set and read only through the Gjj accessors; setGxYhDyaq leaves it
     * untouched.
     */
    private GxYhDyaq gxYhDyaqGjj;
    private List<GxYhQlr> dyarList;
    private List<GxYhQlr> dyqrList;
    /**
     * Declared with dyqr before dyar, the reverse of the plain pair; access goes by accessor name,
     * so the order does not change which list is read.
     */
    private List<GxYhQlr> dyqrListGjj;
    private List<GxYhQlr> dyarListGjj;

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

    public GxYhDyaq getGxYhDyaq() {
        return gxYhDyaq;
    }

    public void setGxYhDyaq(GxYhDyaq gxYhDyaq) {
        this.gxYhDyaq = gxYhDyaq;
    }

    public GxYhDyaq getGxYhDyaqGjj() {
        return gxYhDyaqGjj;
    }

    public void setGxYhDyaqGjj(GxYhDyaq gxYhDyaqGjj) {
        this.gxYhDyaqGjj = gxYhDyaqGjj;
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

    public List<GxYhQlr> getDyqrListGjj() {
        return dyqrListGjj;
    }

    public void setDyqrListGjj(List<GxYhQlr> dyqrListGjj) {
        this.dyqrListGjj = dyqrListGjj;
    }

    public List<GxYhQlr> getDyarListGjj() {
        return dyarListGjj;
    }

    public void setDyarListGjj(List<GxYhQlr> dyarListGjj) {
        this.dyarListGjj = dyarListGjj;
    }
}
