/*
 * Holds fourteen strings behind hand-written accessors that store and return values unchanged.
 * Eleven names (fczh through bdclx, plus sfyy) match fields of ResponseCqzxxDataDetailEntity, but
 * the two classes are unrelated types. Any copy by property name between them therefore carries
 * only those shared names and leaves qlrmc, qlrzjh and sfsd unset.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;

/**
 * There is no equals or hashCode override, so two instances with equal strings are still different
 * keys in a map.
 */
public class ResponseCqzxxFyDataDetailEntity implements Serializable {
    private String fczh;
    private String xmid;
    private String bdcdyh;
    private String zl;
    private String mj;
    private String sfdy;
    private String bdcdybh;
    private String sfcf;
    private String zsly;
    private String bdclx;

    public String getFczh() {
        return fczh;
    }

    public void setFczh(String fczh) {
        this.fczh = fczh;
    }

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

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public String getSfdy() {
        return sfdy;
    }

    public void setSfdy(String sfdy) {
        this.sfdy = sfdy;
    }

    public String getBdcdybh() {
        return bdcdybh;
    }

    public void setBdcdybh(String bdcdybh) {
        this.bdcdybh = bdcdybh;
    }

    public String getSfcf() {
        return sfcf;
    }

    public void setSfcf(String sfcf) {
        this.sfcf = sfcf;
    }

    public String getZsly() {
        return zsly;
    }

    public void setZsly(String zsly) {
        this.zsly = zsly;
    }

    public String getBdclx() {
        return bdclx;
    }

    public void setBdclx(String bdclx) {
        this.bdclx = bdclx;
    }
    /**
     * This field and the three below sit between accessor pairs but are ordinary instance fields,
     * all null until set.
     */
    private String qlrmc;

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }
    private String qlrzjh;

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }
    private String sfsd;

    public String getSfsd() {
        return sfsd;
    }

    public void setSfsd(String sfsd) {
        this.sfsd = sfsd;
    }
    /**
     * sfyy also exists on ResponseCqzxxDataDetailEntity, while sfsd just above has no counterpart
     * there.
     */
    private String sfyy;

    public String getSfyy() {
        return sfyy;
    }

    public void setSfyy(String sfyy) {
        this.sfyy = sfyy;
    }
}
