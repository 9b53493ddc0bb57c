/*
 * Describes one entry as twelve strings plus two lists whose element types come from different
 * packages, all through hand-written accessors that store and return references unchanged. The
 * strings are independent: bdcdjzmh and fczh, for example, are set separately and nothing fills
 * one from the other. Lists handed to setQlr or setDyqlr stay shared with the caller, so adding to
 * a returned list changes this object.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;

/**
 * There is no equals or hashCode, so instances compare by identity.
 */
public class ResponseCqzDyxxDataEntity implements Serializable {
    private String bdcdjzmh;
    private String fczh;
    private String bdcdyh;
    private String zl;
    private String dyje;
    private String dyfs;
    private String dyfw;
    private String dykssj;
    private String dyjssj;
    private String zmxmid;
    private String zmly;
    private String bdcdybh;
    /**
     * The field is named qlr, but it holds DyYwrEntity elements from the register.common package,
     * not DyQlrEntity.
     */
    private java.util.List<cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity> qlr;
    /**
     * dyqlr holds DyQlrEntity from this module's dy package. Because the two lists are declared
     * with different element types, a list of one cannot be passed to the other's setter.
     */
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.DyQlrEntity> dyqlr;

    public String getBdcdjzmh() {
        return bdcdjzmh;
    }

    public void setBdcdjzmh(String bdcdjzmh) {
        this.bdcdjzmh = bdcdjzmh;
    }

    public String getFczh() {
        return fczh;
    }

    public void setFczh(String fczh) {
        this.fczh = fczh;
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

    public String getDyje() {
        return dyje;
    }

    public void setDyje(String dyje) {
        this.dyje = dyje;
    }

    public String getDyfs() {
        return dyfs;
    }

    public void setDyfs(String dyfs) {
        this.dyfs = dyfs;
    }

    public String getDyfw() {
        return dyfw;
    }

    public void setDyfw(String dyfw) {
        this.dyfw = dyfw;
    }

    public String getDykssj() {
        return dykssj;
    }

    public void setDykssj(String dykssj) {
        this.dykssj = dykssj;
    }

    public String getDyjssj() {
        return dyjssj;
    }

    public void setDyjssj(String dyjssj) {
        this.dyjssj = dyjssj;
    }

    public String getZmxmid() {
        return zmxmid;
    }

    public void setZmxmid(String zmxmid) {
        this.zmxmid = zmxmid;
    }

    public String getZmly() {
        return zmly;
    }

    public void setZmly(String zmly) {
        this.zmly = zmly;
    }

    public String getBdcdybh() {
        return bdcdybh;
    }

    public void setBdcdybh(String bdcdybh) {
        this.bdcdybh = bdcdybh;
    }

    /**
     * Returns the stored list itself, so the caller sees later changes to it and can cause them.
     */
    public java.util.List<cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity> getQlr() {
        return qlr;
    }

    public void setQlr(java.util.List<cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity> qlr) {
        this.qlr = qlr;
    }

    public java.util.List<cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.DyQlrEntity> getDyqlr() {
        return dyqlr;
    }

    public void setDyqlr(java.util.List<cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.DyQlrEntity> dyqlr) {
        this.dyqlr = dyqlr;
    }
}
