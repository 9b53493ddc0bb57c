/*
 * Holds seven String fields with plain getters and setters and no @Table or @Id annotation, so
 * this class maps to no table on its own and works as a serializable holder.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

/**
 * 地籍数据: 不动产单元
 */
public class DjsjBdcdy implements Serializable {
    /**
     * bdcdyfwlx and bdclx are separate fields, and neither is derived from the other.
     */
    private String bdcdyfwlx;
    private String bdcdyh;
    private String bdclx;
    private String djh;
    private String id;
    private String qlr;
    private String tdzl;

    public String getBdcdyfwlx() {
        return bdcdyfwlx;
    }

    public void setBdcdyfwlx(String bdcdyfwlx) {
        this.bdcdyfwlx = bdcdyfwlx;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getBdclx() {
        return bdclx;
    }

    public void setBdclx(String bdclx) {
        this.bdclx = bdclx;
    }

    public String getDjh() {
        return djh;
    }

    public void setDjh(String djh) {
        this.djh = djh;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    public String getTdzl() {
        return tdzl;
    }

    public void setTdzl(String tdzl) {
        this.tdzl = tdzl;
    }
}
