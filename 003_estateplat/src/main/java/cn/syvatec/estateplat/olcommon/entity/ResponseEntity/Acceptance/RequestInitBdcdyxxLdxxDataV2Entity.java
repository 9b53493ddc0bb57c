/*
 * A hand-written bean with String fields plus qlrxx and fjxx lists, which share their element
 * types with the Diyixx and Gzwxx classes. It defines no equals, hashCode or toString, so
 * comparisons use identity. Accessors store and return references as given, with no copying or
 * checks.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.util.List;
import java.io.Serializable;

public class RequestInitBdcdyxxLdxxDataV2Entity implements Serializable {
    /**
     * Every field starts null, so a getter called before its setter returns null, including the
     * two list getters.
     */
    private String lb;
    private String xb;
    private String zs;
    private String zysz;
    private String zlnd;
    private List<RequestInitBdcdyxxQlrDataV2Entity> qlrxx;
    private List<RequestInitFjxxDataEntity> fjxx;

    public String getLb() {
        return lb;
    }

    public void setLb(String lb) {
        this.lb = lb;
    }

    public String getXb() {
        return xb;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public String getZs() {
        return zs;
    }

    public void setZs(String zs) {
        this.zs = zs;
    }

    public String getZysz() {
        return zysz;
    }

    public void setZysz(String zysz) {
        this.zysz = zysz;
    }

    public String getZlnd() {
        return zlnd;
    }

    public void setZlnd(String zlnd) {
        this.zlnd = zlnd;
    }

    /**
     * The list returned is the one held here, so a caller that edits it changes this bean; copy it
     * first to avoid that.
     */
    public List<RequestInitBdcdyxxQlrDataV2Entity> getQlrxx() {
        return qlrxx;
    }

    /**
     * Stores the given reference, so a later edit by the caller to the same list shows up in
     * getQlrxx.
     */
    public void setQlrxx(List<RequestInitBdcdyxxQlrDataV2Entity> qlrxx) {
        this.qlrxx = qlrxx;
    }

    public List<RequestInitFjxxDataEntity> getFjxx() {
        return fjxx;
    }

    public void setFjxx(List<RequestInitFjxxDataEntity> fjxx) {
        this.fjxx = fjxx;
    }
    /**
     * These fields follow the same rules as those above; ldsyksqx and ldsyjsqx are separate texts
     * that no code here compares or parses.
     */
    private String cqzh;
    private String fj;
    private String ldsyjsqx;
    private String ldsyksqx;
    private String ldsyqxsfyj;
    private String lz;
    /**
     * qllx, qy and the rest are kept exactly as set, so leading zeros or surrounding spaces
     * survive unchanged.
     */
    private String qllx;
    private String qy;
    private String sllbdm;
    private String sllbmc;
    private String sqdj;
    /**
     * xmid is a plain String here, as in the sibling classes; nothing in this class generates or
     * checks it.
     */
    private String xmid;
    private String xdm;

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getLdsyjsqx() {
        return ldsyjsqx;
    }

    public void setLdsyjsqx(String ldsyjsqx) {
        this.ldsyjsqx = ldsyjsqx;
    }

    public String getLdsyksqx() {
        return ldsyksqx;
    }

    public void setLdsyksqx(String ldsyksqx) {
        this.ldsyksqx = ldsyksqx;
    }

    public String getLdsyqxsfyj() {
        return ldsyqxsfyj;
    }

    public void setLdsyqxsfyj(String ldsyqxsfyj) {
        this.ldsyqxsfyj = ldsyqxsfyj;
    }

    public String getLz() {
        return lz;
    }

    public void setLz(String lz) {
        this.lz = lz;
    }

    public String getQllx() {
        return qllx;
    }

    public void setQllx(String qllx) {
        this.qllx = qllx;
    }

    public String getQy() {
        return qy;
    }

    public void setQy(String qy) {
        this.qy = qy;
    }

    public String getSllbdm() {
        return sllbdm;
    }

    public void setSllbdm(String sllbdm) {
        this.sllbdm = sllbdm;
    }

    public String getSllbmc() {
        return sllbmc;
    }

    public void setSllbmc(String sllbmc) {
        this.sllbmc = sllbmc;
    }

    public String getSqdj() {
        return sqdj;
    }

    public void setSqdj(String sqdj) {
        this.sqdj = sqdj;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getXdm() {
        return xdm;
    }

    public void setXdm(String xdm) {
        this.xdm = xdm;
    }
}
