/*
 * Holds six strings, cfzt, dyzt, sfptzfbs, yt, fwjg and fkfs, and a qlr list of QlrVo items. Each
 * accessor reads or writes its field directly. The list is shared by reference, not copied, so
 * later changes to a list passed into setQlr show through getQlr.
 */
package cn.syvatec.estateplat.olcommon.entity.baxxQuery;

import java.io.Serializable;

public class Htbaxx implements Serializable {
    private String cfzt;
    private String dyzt;
    private String sfptzfbs;
    private String yt;
    private String fwjg;
    private String fkfs;
    /**
     * QlrVo is written with its full name even though it is in the same package, so the short name
     * would refer to the same type.
     */
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.baxxQuery.QlrVo> qlr;

    public String getCfzt() {
        return cfzt;
    }

    public void setCfzt(String cfzt) {
        this.cfzt = cfzt;
    }

    public String getDyzt() {
        return dyzt;
    }

    public void setDyzt(String dyzt) {
        this.dyzt = dyzt;
    }

    public String getSfptzfbs() {
        return sfptzfbs;
    }

    public void setSfptzfbs(String sfptzfbs) {
        this.sfptzfbs = sfptzfbs;
    }

    public String getYt() {
        return yt;
    }

    public void setYt(String yt) {
        this.yt = yt;
    }

    public String getFwjg() {
        return fwjg;
    }

    public void setFwjg(String fwjg) {
        this.fwjg = fwjg;
    }

    public String getFkfs() {
        return fkfs;
    }

    public void setFkfs(String fkfs) {
        this.fkfs = fkfs;
    }

    public java.util.List<cn.syvatec.estateplat.olcommon.entity.baxxQuery.QlrVo> getQlr() {
        return qlr;
    }

    public void setQlr(java.util.List<cn.syvatec.estateplat.olcommon.entity.baxxQuery.QlrVo> qlr) {
        this.qlr = qlr;
    }
}
