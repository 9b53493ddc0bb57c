/*
 * Plain bean carrying one application's values, with a getter and setter per field and no logic:
 * Strings for codes and text, nine boxed Double values, and two java.util.Date values.
 */
package cn.syvatec.estateplat.model.register;

import java.util.Date;

/**
 * 申请信息: one application of a registration: the project it makes (number sqh, kinds, unit, location, earlier
 * certificates) and the values of its right (price, the mortgage's sums, period and manner).
 */
public class SqxxModel {
    /**
     * Holds the key under which applicants refer to this application through their own sqid;
     * nothing here checks that it is set.
     */
    private String sqid;
    private String sqh;
    /**
     * djlx, sqdjlx, sqdjlxmc and qllx are plain Strings; nothing here checks that the code in
     * sqdjlx and the text in sqdjlxmc agree.
     */
    private String djlx;
    private String sqdjlx;
    private String sqdjlxmc;
    private String qllx;
    /**
     * A String, not a Boolean, so any text is accepted, and null is possible.
     */
    private String sffbcz;
    private String gyfs;
    private String fwxz;
    private String bdcdyh;
    /**
     * ybdcqzh, ytdzh and yfczh are separate fields; the class neither combines nor checks them.
     */
    private String ybdcqzh;
    private String ytdzh;
    private String yfczh;
    private String zl;
    /**
     * Boxed, so null means not given and differs from 0.0; unboxing a null value in arithmetic
     * throws NullPointerException.
     */
    private Double jyjg;
    private String cqly;
    private Double bdbzzqse;
    /**
     * Date is mutable and is stored and returned as the same object, so a caller that changes it
     * changes this model too.
     */
    private Date zwlxqxksrq;
    private Date zwlxqxjsrq;
    /**
     * Like jyjg, a binary floating-point Double, so a value such as 0.1 is held approximately and
     * sums can drift by small fractions.
     */
    private Double zgzqqdse;
    private String dbfw;
    private String dyfs;
    private String dysw;
    private String dkfs;
    private String fj;
    /**
     * fwdyjg through tdpgjg are six more boxed Doubles in two groups of three, prefixed fw and td;
     * setting one group leaves the other null.
     */
    private Double fwdyjg;
    private Double fwdymj;
    private Double fwpgjg;
    private Double tddyjg;
    private Double tddymj;
    private Double tdpgjg;

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }

    public String getSqh() {
        return sqh;
    }

    public void setSqh(String sqh) {
        this.sqh = sqh;
    }

    public String getDjlx() {
        return djlx;
    }

    public void setDjlx(String djlx) {
        this.djlx = djlx;
    }

    public String getSqdjlx() {
        return sqdjlx;
    }

    public void setSqdjlx(String sqdjlx) {
        this.sqdjlx = sqdjlx;
    }

    public String getSqdjlxmc() {
        return sqdjlxmc;
    }

    public void setSqdjlxmc(String sqdjlxmc) {
        this.sqdjlxmc = sqdjlxmc;
    }

    public String getQllx() {
        return qllx;
    }

    public void setQllx(String qllx) {
        this.qllx = qllx;
    }

    public String getSffbcz() {
        return sffbcz;
    }

    public void setSffbcz(String sffbcz) {
        this.sffbcz = sffbcz;
    }

    public String getGyfs() {
        return gyfs;
    }

    public void setGyfs(String gyfs) {
        this.gyfs = gyfs;
    }

    public String getFwxz() {
        return fwxz;
    }

    public void setFwxz(String fwxz) {
        this.fwxz = fwxz;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getYbdcqzh() {
        return ybdcqzh;
    }

    public void setYbdcqzh(String ybdcqzh) {
        this.ybdcqzh = ybdcqzh;
    }

    public String getYtdzh() {
        return ytdzh;
    }

    public void setYtdzh(String ytdzh) {
        this.ytdzh = ytdzh;
    }

    public String getYfczh() {
        return yfczh;
    }

    public void setYfczh(String yfczh) {
        this.yfczh = yfczh;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    /**
     * Returns the stored Double as is, possibly null.
     */
    public Double getJyjg() {
        return jyjg;
    }

    public void setJyjg(Double jyjg) {
        this.jyjg = jyjg;
    }

    public String getCqly() {
        return cqly;
    }

    public void setCqly(String cqly) {
        this.cqly = cqly;
    }

    public Double getBdbzzqse() {
        return bdbzzqse;
    }

    public void setBdbzzqse(Double bdbzzqse) {
        this.bdbzzqse = bdbzzqse;
    }

    public Date getZwlxqxksrq() {
        return zwlxqxksrq;
    }

    /**
     * Keeps the caller's Date reference without copying it.
     */
    public void setZwlxqxksrq(Date zwlxqxksrq) {
        this.zwlxqxksrq = zwlxqxksrq;
    }

    public Date getZwlxqxjsrq() {
        return zwlxqxjsrq;
    }

    /**
     * Nothing here checks the order of the two dates or that both are set.
     */
    public void setZwlxqxjsrq(Date zwlxqxjsrq) {
        this.zwlxqxjsrq = zwlxqxjsrq;
    }

    public Double getZgzqqdse() {
        return zgzqqdse;
    }

    public void setZgzqqdse(Double zgzqqdse) {
        this.zgzqqdse = zgzqqdse;
    }

    public String getDbfw() {
        return dbfw;
    }

    public void setDbfw(String dbfw) {
        this.dbfw = dbfw;
    }

    public String getDyfs() {
        return dyfs;
    }

    public void setDyfs(String dyfs) {
        this.dyfs = dyfs;
    }

    public String getDysw() {
        return dysw;
    }

    public void setDysw(String dysw) {
        this.dysw = dysw;
    }

    public String getDkfs() {
        return dkfs;
    }

    public void setDkfs(String dkfs) {
        this.dkfs = dkfs;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public Double getFwdyjg() {
        return fwdyjg;
    }

    public void setFwdyjg(Double fwdyjg) {
        this.fwdyjg = fwdyjg;
    }

    public Double getFwdymj() {
        return fwdymj;
    }

    public void setFwdymj(Double fwdymj) {
        this.fwdymj = fwdymj;
    }

    public Double getFwpgjg() {
        return fwpgjg;
    }

    public void setFwpgjg(Double fwpgjg) {
        this.fwpgjg = fwpgjg;
    }

    public Double getTddyjg() {
        return tddyjg;
    }

    public void setTddyjg(Double tddyjg) {
        this.tddyjg = tddyjg;
    }

    public Double getTddymj() {
        return tddymj;
    }

    public void setTddymj(Double tddymj) {
        this.tddymj = tddymj;
    }

    public Double getTdpgjg() {
        return tdpgjg;
    }

    /**
     * Like every setter here, it accepts null and performs no range check.
     */
    public void setTdpgjg(Double tdpgjg) {
        this.tdpgjg = tdpgjg;
    }
}
