/*
 * Holds one row of a family member's house record as mutable String fields, null until set. The
 * only logic is the Date overload of setDjsj. It turns a Date into text through CalendarUtil, so
 * the record keeps a single String form of the registration time whichever setter filled it.
 */
package cn.syvatec.estateplat.currency.core.model.jy.lyg;

import cn.syvatec.estateplat.utils.CalendarUtil;

import java.util.Date;

/**
 * 连云港家庭成员的一条房屋登记信息 (查档证明)
 */
public class CdzmInfo {
    private String xh;
    private String jtcyxm;
    private String jtcyzjhm;
    private String lx;
    private String djsj;
    private String fwzl;
    private String fwyt;
    private String jzmj;
    private String zh;
    private String qh;

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getJtcyxm() {
        return jtcyxm;
    }

    public void setJtcyxm(String jtcyxm) {
        this.jtcyxm = jtcyxm;
    }

    public String getJtcyzjhm() {
        return jtcyzjhm;
    }

    public void setJtcyzjhm(String jtcyzjhm) {
        this.jtcyzjhm = jtcyzjhm;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getDjsj() {
        return djsj;
    }

    /**
     * There are two setDjsj overloads, one for String and one for Date, so a call with a bare null
     * literal is ambiguous and will not compile unless the argument is cast.
     */
    public void setDjsj(String djsj) {
        this.djsj = djsj;
    }

    /** the registration date of a right of the register, as a date (yyyy-MM-dd) */
    public void setDjsj(Date djsj) {
        // The text stored is whatever CalendarUtil.formatDateToString returns for the given Date.
        // Whichever setDjsj call comes last, of either kind, replaces the earlier value.
        this.djsj = CalendarUtil.formatDateToString(djsj);
    }

    public String getFwzl() {
        return fwzl;
    }

    public void setFwzl(String fwzl) {
        this.fwzl = fwzl;
    }

    public String getFwyt() {
        return fwyt;
    }

    public void setFwyt(String fwyt) {
        this.fwyt = fwyt;
    }

    /**
     * The area is kept as text, so no numeric check or rounding happens here.
     */
    public String getJzmj() {
        return jzmj;
    }

    public void setJzmj(String jzmj) {
        this.jzmj = jzmj;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getQh() {
        return qh;
    }

    public void setQh(String qh) {
        this.qh = qh;
    }
}
