/*
 * Maps one row of table gx_yh_qlr through JPA annotations, keyed by qlrid. Every field is a String
 * except the Integer sxh, each behind a getter and setter that store values unchecked. The class
 * is Serializable, so new fields must be serializable types.
 */
package cn.syvatec.estateplat.model.exchange.share;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 银行受理: 权利人
 */
@Table(name = "gx_yh_qlr")
public class GxYhQlr implements Serializable {
    /**
     * Identifies the row; ywid and qlid are ordinary columns that nothing in this class makes
     * unique, while qlid is the key of GxYhCqxx, GxYhDyaq and GxYhYgxx.
     */
    @Id
    private String qlrid;
    private String ywid;
    private String qlid;
    private String qlrlx;
    private String qlrmc;
    /**
     * qlrsfzjzl and qlrzjh are separate Strings; nothing here checks one against the other.
     */
    private String qlrsfzjzl;
    private String qlrzjh;
    private String qlrlxdh;
    private String qlrdljg;
    private String qlryb;
    private String qlrtxdz;
    private String qlrfddbrdh;
    /**
     * qlbl is a String, so its text is kept as given without any numeric check.
     */
    private String qlbl;
    /**
     * Integer rather than int, so an unset sxh is null; sorting on it must handle null before
     * comparing.
     */
    private Integer sxh;
    /**
     * gyfs also appears in GxYhCqxx, GxYhYgxx and GxYhSpxx; nothing here keeps the values in step.
     */
    private String gyfs;
    private String bz;
    private String qlrfddbr;
    private String qlrdlr;
    private String qlrdlrdh;
    private String qlrxz;

    public String getQlrid() {
        return qlrid;
    }

    public void setQlrid(String qlrid) {
        this.qlrid = qlrid;
    }

    public String getYwid() {
        return ywid;
    }

    public void setYwid(String ywid) {
        this.ywid = ywid;
    }

    public String getQlid() {
        return qlid;
    }

    public void setQlid(String qlid) {
        this.qlid = qlid;
    }

    public String getQlrlx() {
        return qlrlx;
    }

    public void setQlrlx(String qlrlx) {
        this.qlrlx = qlrlx;
    }

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    public String getQlrsfzjzl() {
        return qlrsfzjzl;
    }

    public void setQlrsfzjzl(String qlrsfzjzl) {
        this.qlrsfzjzl = qlrsfzjzl;
    }

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }

    public String getQlrlxdh() {
        return qlrlxdh;
    }

    public void setQlrlxdh(String qlrlxdh) {
        this.qlrlxdh = qlrlxdh;
    }

    public String getQlrdljg() {
        return qlrdljg;
    }

    public void setQlrdljg(String qlrdljg) {
        this.qlrdljg = qlrdljg;
    }

    public String getQlryb() {
        return qlryb;
    }

    public void setQlryb(String qlryb) {
        this.qlryb = qlryb;
    }

    public String getQlrtxdz() {
        return qlrtxdz;
    }

    public void setQlrtxdz(String qlrtxdz) {
        this.qlrtxdz = qlrtxdz;
    }

    public String getQlrfddbrdh() {
        return qlrfddbrdh;
    }

    public void setQlrfddbrdh(String qlrfddbrdh) {
        this.qlrfddbrdh = qlrfddbrdh;
    }

    public String getQlbl() {
        return qlbl;
    }

    public void setQlbl(String qlbl) {
        this.qlbl = qlbl;
    }

    /**
     * Returns null when unset, and unboxing that into an int throws NullPointerException.
     */
    public Integer getSxh() {
        return sxh;
    }

    public void setSxh(Integer sxh) {
        this.sxh = sxh;
    }

    public String getGyfs() {
        return gyfs;
    }

    public void setGyfs(String gyfs) {
        this.gyfs = gyfs;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getQlrfddbr() {
        return qlrfddbr;
    }

    public void setQlrfddbr(String qlrfddbr) {
        this.qlrfddbr = qlrfddbr;
    }

    public String getQlrdlr() {
        return qlrdlr;
    }

    public void setQlrdlr(String qlrdlr) {
        this.qlrdlr = qlrdlr;
    }

    public String getQlrdlrdh() {
        return qlrdlrdh;
    }

    public void setQlrdlrdh(String qlrdlrdh) {
        this.qlrdlrdh = qlrdlrdh;
    }

    public String getQlrxz() {
        return qlrxz;
    }

    public void setQlrxz(String qlrxz) {
        this.qlrxz = qlrxz;
    }
}
