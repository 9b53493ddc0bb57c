/*
 * Carries one record of twenty-nine fields, twenty-eight strings plus a list of UserInfo entries,
 * all reached only through getters and setters. Nothing here validates, converts or links the
 * values. The class defines no equals or hashCode, so two instances with identical contents are
 * still unequal and hash by identity. Several field names (iid, landNo, landStartTime,
 * houseGetType) also appear in ApplyData, but no code here copies values between the two.
 */
package cn.syvatec.estateplat.currency.core.model.sbj.lianshui;

import java.util.List;

public class Fwxx {
    /**
     * Every scalar field is a String, so any numeric or date value is held as unchecked text, and
     * every field starts out null.
     */
    private String fid;
    private String dfjh;
    private String tdsyqlx;
    private String tdxz;
    private String tdyt;
    private String tdsyqzzrq;
    private String tdsyqmj;
    private String gytdsyqmj;
    private String fwqb;
    private String fwjg;
    private String fwyt;
    private String jzmj;
    private String tnmj;
    private String zcs;
    private String szlc;
    private String dy;
    private String fh;
    private String ldmc;
    private String xmmc;
    private String fwzl;
    private String hx;
    private String iid;
    private String cqz;
    private String qlr;
    /**
     * 11->出让
     * 12->转让
     * 13->作价出资（入股）
     * 16->国有资产授权经营
     * 21->出让
     * 23->作价出资（入股）
     * 24->授权经营
     * 31->国家作为概括性投资投入企业
     * 32->国有企业间无偿划拨土地的
     * 33->经无偿划入
     * 99->其他
     */
    private String houseGetType;
    private String landNo;
    private String landStartTime;
    /**
     * realTime has no counterpart in ApplyData, and like landStartTime it is an unparsed string.
     */
    private String realTime;
    /**
     * The field name is capitalised like its element type. This compiles because type names and
     * variable names live in separate namespaces, and it is why the setter below can assign it
     * without using this.
     */
    private List<UserInfo> UserInfo;

    /**
     * Returns the stored list itself, so changes made through the result change this object's
     * contents. It returns null until setUserInfo runs.
     */
    public List<UserInfo> getUserInfo() {
        return UserInfo;
    }

    /**
     * Keeps the caller's list reference rather than a copy, and passing null clears it.
     */
    public void setUserInfo(List<UserInfo> userInfo) {
        UserInfo = userInfo;
    }

    /**
     * houseGetType takes the codes documented on the field, but the setter accepts any string,
     * including ones outside that list.
     */
    public String getHouseGetType() {
        return houseGetType;
    }

    public void setHouseGetType(String houseGetType) {
        this.houseGetType = houseGetType;
    }

    public String getLandNo() {
        return landNo;
    }

    public void setLandNo(String landNo) {
        this.landNo = landNo;
    }

    public String getLandStartTime() {
        return landStartTime;
    }

    public void setLandStartTime(String landStartTime) {
        this.landStartTime = landStartTime;
    }

    public String getRealTime() {
        return realTime;
    }

    public void setRealTime(String realTime) {
        this.realTime = realTime;
    }

    /**
     * Each getter and setter pair from here on maps one to one onto a field declared above and has
     * no side effects.
     */
    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getDfjh() {
        return dfjh;
    }

    public void setDfjh(String dfjh) {
        this.dfjh = dfjh;
    }

    public String getTdsyqlx() {
        return tdsyqlx;
    }

    public void setTdsyqlx(String tdsyqlx) {
        this.tdsyqlx = tdsyqlx;
    }

    public String getTdxz() {
        return tdxz;
    }

    public void setTdxz(String tdxz) {
        this.tdxz = tdxz;
    }

    public String getTdyt() {
        return tdyt;
    }

    public void setTdyt(String tdyt) {
        this.tdyt = tdyt;
    }

    public String getTdsyqzzrq() {
        return tdsyqzzrq;
    }

    public void setTdsyqzzrq(String tdsyqzzrq) {
        this.tdsyqzzrq = tdsyqzzrq;
    }

    public String getTdsyqmj() {
        return tdsyqmj;
    }

    public void setTdsyqmj(String tdsyqmj) {
        this.tdsyqmj = tdsyqmj;
    }

    public String getGytdsyqmj() {
        return gytdsyqmj;
    }

    public void setGytdsyqmj(String gytdsyqmj) {
        this.gytdsyqmj = gytdsyqmj;
    }

    public String getFwqb() {
        return fwqb;
    }

    public void setFwqb(String fwqb) {
        this.fwqb = fwqb;
    }

    public String getFwjg() {
        return fwjg;
    }

    public void setFwjg(String fwjg) {
        this.fwjg = fwjg;
    }

    public String getFwyt() {
        return fwyt;
    }

    public void setFwyt(String fwyt) {
        this.fwyt = fwyt;
    }

    public String getJzmj() {
        return jzmj;
    }

    public void setJzmj(String jzmj) {
        this.jzmj = jzmj;
    }

    public String getTnmj() {
        return tnmj;
    }

    public void setTnmj(String tnmj) {
        this.tnmj = tnmj;
    }

    public String getZcs() {
        return zcs;
    }

    public void setZcs(String zcs) {
        this.zcs = zcs;
    }

    public String getSzlc() {
        return szlc;
    }

    public void setSzlc(String szlc) {
        this.szlc = szlc;
    }

    public String getDy() {
        return dy;
    }

    public void setDy(String dy) {
        this.dy = dy;
    }

    public String getFh() {
        return fh;
    }

    public void setFh(String fh) {
        this.fh = fh;
    }

    public String getLdmc() {
        return ldmc;
    }

    public void setLdmc(String ldmc) {
        this.ldmc = ldmc;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getFwzl() {
        return fwzl;
    }

    public void setFwzl(String fwzl) {
        this.fwzl = fwzl;
    }

    public String getHx() {
        return hx;
    }

    public void setHx(String hx) {
        this.hx = hx;
    }

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public String getCqz() {
        return cqz;
    }

    public void setCqz(String cqz) {
        this.cqz = cqz;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }
}
