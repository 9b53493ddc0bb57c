/*
 * A plain mutable bean for one row of the table it names. Each of its twenty-two private fields
 * has only a matching getter and setter, with no logic, checks or defaults. Every field therefore
 * starts null until set, and any value, null included, is stored exactly as given. The
 * javax.persistence @Table annotation supplies only the table name to whatever maps the class.
 * Because each row carries one holder, the other values repeat on every row of a certificate that
 * has several holders.
 */
package cn.syvatec.estateplat.currency.core.entity;

import java.util.Date;

import javax.persistence.Table;

/**
 * 预测受理-申请信息: a property certificate of the register (or an old house right) with its house and, one row a holder, its holder, copied by the scheduled task ZhBdcDataQuartz; kept in t_gx_ycsl_sqxx.
 */
@Table(name = "t_gx_ycsl_sqxx")
public class GxYcslSqxx {
    private String zsid;
    private String proid;
    private String bdcdyh;
    private String bdclx;
    private String qllx;
    private String qlxz;
    private String cqzh;
    private String zsqlxz;
    /**
     * This is the first java.util.Date field, and qlqssj and qljssj below are the same type. The
     * bean holds the very object passed in rather than a copy.
     */
    private Date fczfzsj;
    private String dzwyt;
    private String fwxz;
    private String fwjg;
    private String fwlx;
    private String cx;
    private String zdzhyt;
    private String zdzhqlxz;
    /**
     * Nothing here relates qlqssj to qljssj: either may be null, and neither is checked against
     * the other.
     */
    private Date qlqssj;
    private Date qljssj;
    private String qlrmc;
    private String qlr;
    private String qlrzjh;
    private String gyfs;

    public String getZsid() {
        return zsid;
    }

    public void setZsid(String zsid) {
        this.zsid = zsid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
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

    public String getQllx() {
        return qllx;
    }

    public void setQllx(String qllx) {
        this.qllx = qllx;
    }

    public String getQlxz() {
        return qlxz;
    }

    public void setQlxz(String qlxz) {
        this.qlxz = qlxz;
    }

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    public String getZsqlxz() {
        return zsqlxz;
    }

    public void setZsqlxz(String zsqlxz) {
        this.zsqlxz = zsqlxz;
    }

    /**
     * Returns the stored Date object itself, not a copy, so a caller that mutates it also alters
     * this bean.
     */
    public Date getFczfzsj() {
        return fczfzsj;
    }

    /**
     * Stores the caller's own Date object, so changing that object later also changes what
     * getFczfzsj returns. The same holds for setQlqssj and setQljssj.
     */
    public void setFczfzsj(Date fczfzsj) {
        this.fczfzsj = fczfzsj;
    }

    public String getDzwyt() {
        return dzwyt;
    }

    public void setDzwyt(String dzwyt) {
        this.dzwyt = dzwyt;
    }

    public String getFwxz() {
        return fwxz;
    }

    public void setFwxz(String fwxz) {
        this.fwxz = fwxz;
    }

    public String getFwjg() {
        return fwjg;
    }

    public void setFwjg(String fwjg) {
        this.fwjg = fwjg;
    }

    public String getFwlx() {
        return fwlx;
    }

    public void setFwlx(String fwlx) {
        this.fwlx = fwlx;
    }

    public String getCx() {
        return cx;
    }

    public void setCx(String cx) {
        this.cx = cx;
    }

    public String getZdzhyt() {
        return zdzhyt;
    }

    public void setZdzhyt(String zdzhyt) {
        this.zdzhyt = zdzhyt;
    }

    public String getZdzhqlxz() {
        return zdzhqlxz;
    }

    public void setZdzhqlxz(String zdzhqlxz) {
        this.zdzhqlxz = zdzhqlxz;
    }

    public Date getQlqssj() {
        return qlqssj;
    }

    public void setQlqssj(Date qlqssj) {
        this.qlqssj = qlqssj;
    }

    public Date getQljssj() {
        return qljssj;
    }

    public void setQljssj(Date qljssj) {
        this.qljssj = qljssj;
    }

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }

    public String getGyfs() {
        return gyfs;
    }

    public void setGyfs(String gyfs) {
        this.gyfs = gyfs;
    }
}
