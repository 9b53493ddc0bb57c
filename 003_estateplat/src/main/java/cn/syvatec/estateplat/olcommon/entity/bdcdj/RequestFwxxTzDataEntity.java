/*
 * Bean of twelve String fields with hand-written accessors; it is the data part that
 * RequestFwxxTzEntity carries next to the paging values. No accessor validates or trims, so a null
 * or empty value set here reaches the reader unchanged.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import java.io.Serializable;

public class RequestFwxxTzDataEntity implements Serializable {
    private String qxdm;
    private String zl;

    public String getQxdm() {
        return qxdm;
    }

    public void setQxdm(String qxdm) {
        this.qxdm = qxdm;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }
    /**
     * These fields are declared after the first accessors; Java lets a method use a field declared
     * later in the class, so this order changes nothing at run time.
     */
    private String fjh;
    private String zh;
    private String xmmc;
    private String qlr;
    /**
     * qlrmh sits beside qlr, and zlmh beside zl, as separate fields; setting one of a pair leaves
     * the other untouched.
     */
    private String qlrmh;
    private String qlrzjh;
    private String zlmh;
    private String bdcdyh;
    private String cqzh;
    private String qqly;

    public String getFjh() {
        return fjh;
    }

    public void setFjh(String fjh) {
        this.fjh = fjh;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    public String getQlrmh() {
        return qlrmh;
    }

    public void setQlrmh(String qlrmh) {
        this.qlrmh = qlrmh;
    }

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }

    public String getZlmh() {
        return zlmh;
    }

    public void setZlmh(String zlmh) {
        this.zlmh = zlmh;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    public String getQqly() {
        return qqly;
    }

    public void setQqly(String qqly) {
        this.qqly = qqly;
    }
}
