/*
 * Holds one found certificate as mutable fields, null until set. The holders are carried twice: as
 * names in qlr and fwsyqr, and as Qlr records in qlrList. Nothing here keeps the two forms in
 * step, so changing one does not update the other.
 */
package cn.syvatec.estateplat.currency.core.model.jy.std.zscx;

import java.util.List;

/**
 * A certificate found (证书查询): the house right (qlid) and its project, the unit, the holders' names (qlr, fwsyqr) and the holders
 */
public class ZscxData {
    private String qlid;
    private String proid;
    private String bdcdyh;
    private String qlr;
    private String fwsyqr;
    /**
     * Stored by reference: getQlrList returns the list given to setQlrList.
     */
    private List<Qlr> qlrList;

    public String getQlid() {
        return qlid;
    }

    public void setQlid(String qlid) {
        this.qlid = qlid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    public String getFwsyqr() {
        return fwsyqr;
    }

    public void setFwsyqr(String fwsyqr) {
        this.fwsyqr = fwsyqr;
    }

    public List<Qlr> getQlrList() {
        return qlrList;
    }

    public void setQlrList(List<Qlr> qlrList) {
        this.qlrList = qlrList;
    }
}
