/*
 * Gathers the values behind one view of a record into a serializable bean. It holds scalar fields,
 * two separate GxYhQlr lists (qlrList and ywrList) and one nested GxYhYgxx. Every field is null
 * until set, and lists and nested objects are stored and returned without copying, so changes a
 * caller makes to them show up in this bean.
 */
package cn.syvatec.estateplat.bank.model;

import cn.syvatec.estateplat.model.exchange.share.GxYhQlr;
import cn.syvatec.estateplat.model.exchange.share.GxYhYgxx;

import java.io.Serializable;
import java.util.List;

/**
 * GxYhCqxxVO
 */
public class GxYhCqxxVO implements Serializable {
    private String bh;
    /**
     * Declared as Double, so it is null when unset, and unboxing it without a check throws
     * NullPointerException.
     */
    private Double fdcjyjg;
    private String fdcjyhth;
    /**
     * basj and basjTime are two independent Strings; nothing derives one from the other or checks
     * that either one parses as a date.
     */
    private String basj;
    private String fj;
    private String gyfs;
    /**
     * qlrList and ywrList hold the same element type, GxYhQlr, so only the field a caller uses
     * separates one group from the other.
     */
    private List<GxYhQlr> qlrList;
    private List<GxYhQlr> ywrList;
    /**
     * Kept as a String flag rather than a boolean, so whatever text is set, including null, passes
     * through unchanged.
     */
    private String sfhcdzzz;
    private String lrzh;
    private String basjTime;
    private String djyy;
    private String djzx;
    private String bdcdyh;
    /**
     * Nested object kept by reference; it is null until set, so callers must check it before
     * reading its fields.
     */
    private GxYhYgxx gxYhYgxx;

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public Double getFdcjyjg() {
        return fdcjyjg;
    }

    public void setFdcjyjg(Double fdcjyjg) {
        this.fdcjyjg = fdcjyjg;
    }

    public String getFdcjyhth() {
        return fdcjyhth;
    }

    public void setFdcjyhth(String fdcjyhth) {
        this.fdcjyhth = fdcjyhth;
    }

    public String getBasj() {
        return basj;
    }

    public void setBasj(String basj) {
        this.basj = basj;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getGyfs() {
        return gyfs;
    }

    public void setGyfs(String gyfs) {
        this.gyfs = gyfs;
    }

    public List<GxYhQlr> getQlrList() {
        return qlrList;
    }

    public void setQlrList(List<GxYhQlr> qlrList) {
        this.qlrList = qlrList;
    }

    public List<GxYhQlr> getYwrList() {
        return ywrList;
    }

    public void setYwrList(List<GxYhQlr> ywrList) {
        this.ywrList = ywrList;
    }

    public String getSfhcdzzz() {
        return sfhcdzzz;
    }

    public void setSfhcdzzz(String sfhcdzzz) {
        this.sfhcdzzz = sfhcdzzz;
    }

    public String getLrzh() {
        return lrzh;
    }

    public void setLrzh(String lrzh) {
        this.lrzh = lrzh;
    }

    public String getBasjTime() {
        return basjTime;
    }

    public void setBasjTime(String basjTime) {
        this.basjTime = basjTime;
    }

    public String getDjyy() {
        return djyy;
    }

    public void setDjyy(String djyy) {
        this.djyy = djyy;
    }

    public String getDjzx() {
        return djzx;
    }

    public void setDjzx(String djzx) {
        this.djzx = djzx;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public GxYhYgxx getGxYhYgxx() {
        return gxYhYgxx;
    }

    public void setGxYhYgxx(GxYhYgxx gxYhYgxx) {
        this.gxYhYgxx = gxYhYgxx;
    }
}
