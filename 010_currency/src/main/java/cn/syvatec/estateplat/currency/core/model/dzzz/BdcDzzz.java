/*
 * A plain holder: each field has one getter and one setter that read and write it directly, with
 * no checks, defaults or conversions. A new instance therefore has every field null, and what the
 * e-certificate system receives is exactly what the filler set. Dates are kept as java.util.Date,
 * while year, month and day are separate strings. The holder fields exist both singly and per
 * holder in qlrxx.
 */
package cn.syvatec.estateplat.currency.core.model.dzzz;

import java.util.Date;
import java.util.List;

/**
 * 电子证照: the fields of a certificate's e-certificate that ZzDzzzxxService fills (from the certificate, its project's
 * holders and the issuing authority) and the e-certificate system takes.
 */
public class BdcDzzz {
    /**
     * ywh, zzbh and bdcqzh are independent strings; nothing here checks that they agree or that
     * any of them is non-empty.
     */
    private String ywh;
    private String zzbh;
    private String bdcqzh;
    private String zstype;
    private String zzlxdm;
    private String zzzt;
    private String bdcdyh;
    private String zl;
    private String qllx;
    private String zmqlsx;
    private String qlxz;
    private String yt;
    /**
     * mj is a String here, not a number, so any formatting of the area is fixed by whoever sets
     * it; Bdcdyxx keeps its mj as a Double.
     */
    private String mj;
    private String syqx;
    private String qt;
    private String qlqtzk;
    private String fj;
    private String qlr;
    private String ywr;
    /**
     * czzt through czztdmlxdm repeat the four names of BdcDzzzQlrxx, but the class neither fills
     * them from qlrxx nor the reverse, so a caller that sets both keeps them in step itself.
     */
    private String gyqk;
    private String czzt;
    private String czztdm;
    private String czztdmlx;
    private String czztdmlxdm;
    /**
     * Holds the list reference as set, so changes made through getQlrxx or through the caller's
     * list show in both; null until set.
     */
    private List<BdcDzzzQlrxx> qlrxx;
    private String zzbfjg;
    private String zzbfjgdm;
    private String jzjzzz;
    private String dwdm;
    /**
     * Each Date field stores the passed Date object itself, and Date is mutable, so a caller
     * changing that object later changes this record too.
     */
    private Date fzrq;
    private Date zzbfrq;
    private Date zzyxqqsrq;
    private Date zzyxqjzrq;
    private Date jzjzzsj;
    private Date jzjyxqjzsj;
    /**
     * year, month and day are not derived from any Date field; each must be set separately and may
     * disagree with fzrq or zzbfrq.
     */
    private String year;
    private String month;
    private String day;

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public String getZzbh() {
        return zzbh;
    }

    public void setZzbh(String zzbh) {
        this.zzbh = zzbh;
    }

    public String getBdcqzh() {
        return bdcqzh;
    }

    public void setBdcqzh(String bdcqzh) {
        this.bdcqzh = bdcqzh;
    }

    public String getZstype() {
        return zstype;
    }

    public void setZstype(String zstype) {
        this.zstype = zstype;
    }

    public String getZzlxdm() {
        return zzlxdm;
    }

    public void setZzlxdm(String zzlxdm) {
        this.zzlxdm = zzlxdm;
    }

    public String getZzzt() {
        return zzzt;
    }

    public void setZzzt(String zzzt) {
        this.zzzt = zzzt;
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

    public String getQllx() {
        return qllx;
    }

    public void setQllx(String qllx) {
        this.qllx = qllx;
    }

    public String getZmqlsx() {
        return zmqlsx;
    }

    public void setZmqlsx(String zmqlsx) {
        this.zmqlsx = zmqlsx;
    }

    public String getQlxz() {
        return qlxz;
    }

    public void setQlxz(String qlxz) {
        this.qlxz = qlxz;
    }

    public String getYt() {
        return yt;
    }

    public void setYt(String yt) {
        this.yt = yt;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public String getSyqx() {
        return syqx;
    }

    public void setSyqx(String syqx) {
        this.syqx = syqx;
    }

    public String getQt() {
        return qt;
    }

    public void setQt(String qt) {
        this.qt = qt;
    }

    public String getQlqtzk() {
        return qlqtzk;
    }

    public void setQlqtzk(String qlqtzk) {
        this.qlqtzk = qlqtzk;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    public String getYwr() {
        return ywr;
    }

    public void setYwr(String ywr) {
        this.ywr = ywr;
    }

    public String getGyqk() {
        return gyqk;
    }

    public void setGyqk(String gyqk) {
        this.gyqk = gyqk;
    }

    public String getCzzt() {
        return czzt;
    }

    public void setCzzt(String czzt) {
        this.czzt = czzt;
    }

    public String getCzztdm() {
        return czztdm;
    }

    public void setCzztdm(String czztdm) {
        this.czztdm = czztdm;
    }

    public String getCzztdmlx() {
        return czztdmlx;
    }

    public void setCzztdmlx(String czztdmlx) {
        this.czztdmlx = czztdmlx;
    }

    public String getCzztdmlxdm() {
        return czztdmlxdm;
    }

    public void setCzztdmlxdm(String czztdmlxdm) {
        this.czztdmlxdm = czztdmlxdm;
    }

    public List<BdcDzzzQlrxx> getQlrxx() {
        return qlrxx;
    }

    /**
     * Stores the caller's list without copying it or checking for null; passing null clears the
     * holders.
     */
    public void setQlrxx(List<BdcDzzzQlrxx> qlrxx) {
        this.qlrxx = qlrxx;
    }

    public String getZzbfjg() {
        return zzbfjg;
    }

    public void setZzbfjg(String zzbfjg) {
        this.zzbfjg = zzbfjg;
    }

    public String getZzbfjgdm() {
        return zzbfjgdm;
    }

    public void setZzbfjgdm(String zzbfjgdm) {
        this.zzbfjgdm = zzbfjgdm;
    }

    public String getJzjzzz() {
        return jzjzzz;
    }

    public void setJzjzzz(String jzjzzz) {
        this.jzjzzz = jzjzzz;
    }

    public String getDwdm() {
        return dwdm;
    }

    public void setDwdm(String dwdm) {
        this.dwdm = dwdm;
    }

    public Date getFzrq() {
        return fzrq;
    }

    /**
     * Keeps the Date as passed, null included; it does not update year, month or day.
     */
    public void setFzrq(Date fzrq) {
        this.fzrq = fzrq;
    }

    public Date getZzbfrq() {
        return zzbfrq;
    }

    public void setZzbfrq(Date zzbfrq) {
        this.zzbfrq = zzbfrq;
    }

    public Date getZzyxqqsrq() {
        return zzyxqqsrq;
    }

    public void setZzyxqqsrq(Date zzyxqqsrq) {
        this.zzyxqqsrq = zzyxqqsrq;
    }

    public Date getZzyxqjzrq() {
        return zzyxqjzrq;
    }

    public void setZzyxqjzrq(Date zzyxqjzrq) {
        this.zzyxqjzrq = zzyxqjzrq;
    }

    public Date getJzjzzsj() {
        return jzjzzsj;
    }

    public void setJzjzzsj(Date jzjzzsj) {
        this.jzjzzsj = jzjzzsj;
    }

    public Date getJzjyxqjzsj() {
        return jzjyxqjzsj;
    }

    public void setJzjyxqjzsj(Date jzjyxqjzsj) {
        this.jzjyxqjzsj = jzjyxqjzsj;
    }

    public String getYear() {
        return year;
    }

    /**
     * Takes any string, with no check that it is a year or that month and day are set with it.
     */
    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    /**
     * Last of the setters; like every other it only assigns, so the order in which a caller sets
     * fields has no effect.
     */
    public void setDay(String day) {
        this.day = day;
    }
}
