/*
 * Holds the terms of one query as plain mutable fields. Each setter stores its argument as given
 * and each getter returns it, with no checks, copies or defaults beyond Java's own. The String and
 * list fields stay null until set. beginrow and endrow are ints and read as 0 when never set, so a
 * caller cannot tell an unset row bound from an explicit 0.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.ww;

import java.util.List;
import java.util.Map;

/**
 * A query of the internet side's building-table web service (GxWwWebService): the address, building (ljzid, ljzmc), project (xmid, xmmc, xmidList), unit, house (fwid, fwids, ids), holder and certificate numbers, registration type and the rows wanted (beginrow, endrow).
 */
public class RequestParam {
    private String zldz;
    private String ljzid;
    private String ljzmc;
    private String xmid;
    private String xmmc;
    /**
     * Kept by reference: getXmidList returns the same list the setter was given, so any change a
     * caller makes to that list or its maps shows through this object.
     */
    private List<Map<String, String>> xmidList;
    private String bdcdyh;
    private String fwid;
    /**
     * fwids and ids are each held as a single String, unlike xmidList, and nothing in this class
     * splits or parses them.
     */
    private String fwids;
    private String ids;
    private String qlr;
    private String bdcqzh;
    private String bdcqzmh;
    private String djlx;
    /**
     * Primitive int, so it is never null and is 0 until set. Nothing here checks that beginrow is
     * at most endrow or that either bound is non-negative.
     */
    private int beginrow;
    private int endrow;

    public String getZldz() {
        return zldz;
    }

    public void setZldz(String zldz) {
        this.zldz = zldz;
    }

    public String getLjzid() {
        return ljzid;
    }

    public void setLjzid(String ljzid) {
        this.ljzid = ljzid;
    }

    public String getLjzmc() {
        return ljzmc;
    }

    public void setLjzmc(String ljzmc) {
        this.ljzmc = ljzmc;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public List<Map<String, String>> getXmidList() {
        return xmidList;
    }

    public void setXmidList(List<Map<String, String>> xmidList) {
        this.xmidList = xmidList;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getFwid() {
        return fwid;
    }

    public void setFwid(String fwid) {
        this.fwid = fwid;
    }

    public String getFwids() {
        return fwids;
    }

    public void setFwids(String fwids) {
        this.fwids = fwids;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    public String getBdcqzh() {
        return bdcqzh;
    }

    public void setBdcqzh(String bdcqzh) {
        this.bdcqzh = bdcqzh;
    }

    public String getBdcqzmh() {
        return bdcqzmh;
    }

    public void setBdcqzmh(String bdcqzmh) {
        this.bdcqzmh = bdcqzmh;
    }

    public String getDjlx() {
        return djlx;
    }

    public void setDjlx(String djlx) {
        this.djlx = djlx;
    }

    public int getBeginrow() {
        return beginrow;
    }

    public void setBeginrow(int beginrow) {
        this.beginrow = beginrow;
    }

    public int getEndrow() {
        return endrow;
    }

    public void setEndrow(int endrow) {
        this.endrow = endrow;
    }
}
