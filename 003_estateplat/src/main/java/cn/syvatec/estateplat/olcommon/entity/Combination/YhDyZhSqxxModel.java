/*
 * Carries one request's data as thirty String fields plus a Qlr list, each with a plain getter and
 * setter that store and return values as given. Nothing is parsed or checked here: every value is
 * text, so any numeric or date handling happens in the code that reads it, and null is accepted
 * everywhere.
 */
package cn.syvatec.estateplat.olcommon.entity.Combination;

import java.io.Serializable;

public class YhDyZhSqxxModel implements Serializable {
    /**
     * The first thirteen fields, slbh through czfs, come before qlrList, and the getters and
     * setters below follow the same order as the declarations.
     */
    private String slbh;
    private String hth;
    private String sqlx;
    private String ywh;
    private String sqsy;
    private String fwzl;
    private String sfzjjg;
    private String djyy;
    private String bz;
    private String fwdymj;
    private String tddymj;
    private String sfczyd;
    private String czfs;
    /**
     * The only field that is not a String. getQlrList returns this very list and setQlrList keeps
     * the caller's list, so edits on either side are shared.
     */
    private java.util.List<cn.syvatec.estateplat.register.common.entity.Qlr> qlrList;
    /**
     * The fields from qllx to dyjsrq are eight more Strings; dyksrq and dyjsrq are not compared
     * with each other anywhere in this class.
     */
    private String qllx;
    private String jgsj;
    private String dysw;
    private String dyfs;
    private String bdbzqse;
    private String pgjz;
    private String dyksrq;
    private String dyjsrq;
    /**
     * The nine fields from dyqrfddbr to dlrzjh are all Strings; the class neither pairs them up
     * nor checks that a name comes with its number.
     */
    private String dyqrfddbr;
    private String dyqrfddbrlxdh;
    private String dyqrdlr;
    private String dyqrdlrlxdh;
    private String dyqr;
    private String dyqrzjh;
    private String dyqrzjzl;
    private String dyqrfddbrzjh;
    private String dlrzjh;

    /**
     * Each accessor simply reads or writes its field with no trimming, defaulting or null check,
     * so an unset field reads back as null.
     */
    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public String getHth() {
        return hth;
    }

    public void setHth(String hth) {
        this.hth = hth;
    }

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public String getSqsy() {
        return sqsy;
    }

    public void setSqsy(String sqsy) {
        this.sqsy = sqsy;
    }

    public String getFwzl() {
        return fwzl;
    }

    public void setFwzl(String fwzl) {
        this.fwzl = fwzl;
    }

    public String getSfzjjg() {
        return sfzjjg;
    }

    public void setSfzjjg(String sfzjjg) {
        this.sfzjjg = sfzjjg;
    }

    public String getDjyy() {
        return djyy;
    }

    public void setDjyy(String djyy) {
        this.djyy = djyy;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getFwdymj() {
        return fwdymj;
    }

    public void setFwdymj(String fwdymj) {
        this.fwdymj = fwdymj;
    }

    public String getTddymj() {
        return tddymj;
    }

    public void setTddymj(String tddymj) {
        this.tddymj = tddymj;
    }

    public String getSfczyd() {
        return sfczyd;
    }

    public void setSfczyd(String sfczyd) {
        this.sfczyd = sfczyd;
    }

    public String getCzfs() {
        return czfs;
    }

    public void setCzfs(String czfs) {
        this.czfs = czfs;
    }

    /**
     * A list never set, or set to null, comes back as null, so callers that iterate it must check
     * first.
     */
    public java.util.List<cn.syvatec.estateplat.register.common.entity.Qlr> getQlrList() {
        return qlrList;
    }

    public void setQlrList(java.util.List<cn.syvatec.estateplat.register.common.entity.Qlr> qlrList) {
        this.qlrList = qlrList;
    }

    public String getQllx() {
        return qllx;
    }

    public void setQllx(String qllx) {
        this.qllx = qllx;
    }

    public String getJgsj() {
        return jgsj;
    }

    public void setJgsj(String jgsj) {
        this.jgsj = jgsj;
    }

    public String getDysw() {
        return dysw;
    }

    public void setDysw(String dysw) {
        this.dysw = dysw;
    }

    public String getDyfs() {
        return dyfs;
    }

    public void setDyfs(String dyfs) {
        this.dyfs = dyfs;
    }

    public String getBdbzqse() {
        return bdbzqse;
    }

    public void setBdbzqse(String bdbzqse) {
        this.bdbzqse = bdbzqse;
    }

    public String getPgjz() {
        return pgjz;
    }

    public void setPgjz(String pgjz) {
        this.pgjz = pgjz;
    }

    public String getDyksrq() {
        return dyksrq;
    }

    public void setDyksrq(String dyksrq) {
        this.dyksrq = dyksrq;
    }

    public String getDyjsrq() {
        return dyjsrq;
    }

    public void setDyjsrq(String dyjsrq) {
        this.dyjsrq = dyjsrq;
    }

    public String getDyqrfddbr() {
        return dyqrfddbr;
    }

    public void setDyqrfddbr(String dyqrfddbr) {
        this.dyqrfddbr = dyqrfddbr;
    }

    public String getDyqrfddbrlxdh() {
        return dyqrfddbrlxdh;
    }

    public void setDyqrfddbrlxdh(String dyqrfddbrlxdh) {
        this.dyqrfddbrlxdh = dyqrfddbrlxdh;
    }

    public String getDyqrdlr() {
        return dyqrdlr;
    }

    public void setDyqrdlr(String dyqrdlr) {
        this.dyqrdlr = dyqrdlr;
    }

    public String getDyqrdlrlxdh() {
        return dyqrdlrlxdh;
    }

    public void setDyqrdlrlxdh(String dyqrdlrlxdh) {
        this.dyqrdlrlxdh = dyqrdlrlxdh;
    }

    public String getDyqr() {
        return dyqr;
    }

    public void setDyqr(String dyqr) {
        this.dyqr = dyqr;
    }

    public String getDyqrzjh() {
        return dyqrzjh;
    }

    public void setDyqrzjh(String dyqrzjh) {
        this.dyqrzjh = dyqrzjh;
    }

    public String getDyqrzjzl() {
        return dyqrzjzl;
    }

    public void setDyqrzjzl(String dyqrzjzl) {
        this.dyqrzjzl = dyqrzjzl;
    }

    public String getDyqrfddbrzjh() {
        return dyqrfddbrzjh;
    }

    public void setDyqrfddbrzjh(String dyqrfddbrzjh) {
        this.dyqrfddbrzjh = dyqrfddbrzjh;
    }

    public String getDlrzjh() {
        return dlrzjh;
    }

    public void setDlrzjh(String dlrzjh) {
        this.dlrzjh = dlrzjh;
    }
}
