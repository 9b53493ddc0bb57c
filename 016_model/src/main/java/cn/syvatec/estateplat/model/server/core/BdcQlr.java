/*
 * Holds one row of bdc_qlr as a bean keyed by qlrid, with plain getters and setters for twenty-six
 * other fields. It implements InsertVo, so it can be passed wherever that type is expected.
 * Nothing here checks formats, links proid to another record or derives one field from another, so
 * each value is only what the last setter or the mapper put in.
 */
package cn.syvatec.estateplat.model.server.core;

import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 权利人
 */
@Table(name = "bdc_qlr")
public class BdcQlr implements Serializable, InsertVo {
    @Id
    private String qlrid;
    private String gyfs;
    private String gyqk;
    /**
     * proid is an ordinary column, not a key; nothing here stops many rows from carrying the same
     * proid.
     */
    private String proid;
    private String qlbl;
    private String qlrdljg;
    /**
     * The qlrdlr fields and the qlrfddbr fields use the same suffixes dh, zjh and zjzl, but each
     * field has its own accessors and none is filled from another.
     */
    private String qlrdlr;
    private String qlrdlrdh;
    private String qlrdlrzjh;
    private String qlrdlrzjzl;
    private String qlrfddbr;
    private String qlrfddbrdh;
    private String qlrfddbrzjh;
    private String qlrfddbrzjzl;
    private String qlrlx;
    private String qlrlxdh;
    private String qlrmc;
    /**
     * qlrsfzjzl and qlrzjh are separate Strings; nothing here checks that one fits the other.
     */
    private String qlrsfzjzl;
    /**
     * qlrtxdz and qlryb are free Strings; nothing checks their length or format.
     */
    private String qlrtxdz;
    private String qlrxz;
    private String qlryb;
    private String qlrzjh;
    /**
     * qygyr, sfczr and sshy are free Strings with no checks here.
     */
    private String qygyr;
    private String sfczr;
    private String sshy;
    /**
     * sxh is a boxed Integer and is null until set. Sorting rows by it meets nulls unless every
     * row sets it, and unboxing a null to int throws NullPointerException.
     */
    private Integer sxh;
    /**
     * xb is a free String; no set of allowed values is enforced here.
     */
    private String xb;

    public String getQlrid() {
        return qlrid;
    }

    public void setQlrid(String qlrid) {
        this.qlrid = qlrid;
    }

    public String getGyfs() {
        return gyfs;
    }

    public void setGyfs(String gyfs) {
        this.gyfs = gyfs;
    }

    public String getGyqk() {
        return gyqk;
    }

    public void setGyqk(String gyqk) {
        this.gyqk = gyqk;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getQlbl() {
        return qlbl;
    }

    public void setQlbl(String qlbl) {
        this.qlbl = qlbl;
    }

    public String getQlrdljg() {
        return qlrdljg;
    }

    public void setQlrdljg(String qlrdljg) {
        this.qlrdljg = qlrdljg;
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

    public String getQlrdlrzjh() {
        return qlrdlrzjh;
    }

    public void setQlrdlrzjh(String qlrdlrzjh) {
        this.qlrdlrzjh = qlrdlrzjh;
    }

    public String getQlrdlrzjzl() {
        return qlrdlrzjzl;
    }

    public void setQlrdlrzjzl(String qlrdlrzjzl) {
        this.qlrdlrzjzl = qlrdlrzjzl;
    }

    public String getQlrfddbr() {
        return qlrfddbr;
    }

    public void setQlrfddbr(String qlrfddbr) {
        this.qlrfddbr = qlrfddbr;
    }

    public String getQlrfddbrdh() {
        return qlrfddbrdh;
    }

    public void setQlrfddbrdh(String qlrfddbrdh) {
        this.qlrfddbrdh = qlrfddbrdh;
    }

    public String getQlrfddbrzjh() {
        return qlrfddbrzjh;
    }

    public void setQlrfddbrzjh(String qlrfddbrzjh) {
        this.qlrfddbrzjh = qlrfddbrzjh;
    }

    public String getQlrfddbrzjzl() {
        return qlrfddbrzjzl;
    }

    public void setQlrfddbrzjzl(String qlrfddbrzjzl) {
        this.qlrfddbrzjzl = qlrfddbrzjzl;
    }

    public String getQlrlx() {
        return qlrlx;
    }

    public void setQlrlx(String qlrlx) {
        this.qlrlx = qlrlx;
    }

    public String getQlrlxdh() {
        return qlrlxdh;
    }

    public void setQlrlxdh(String qlrlxdh) {
        this.qlrlxdh = qlrlxdh;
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

    public String getQlrtxdz() {
        return qlrtxdz;
    }

    public void setQlrtxdz(String qlrtxdz) {
        this.qlrtxdz = qlrtxdz;
    }

    public String getQlrxz() {
        return qlrxz;
    }

    public void setQlrxz(String qlrxz) {
        this.qlrxz = qlrxz;
    }

    public String getQlryb() {
        return qlryb;
    }

    public void setQlryb(String qlryb) {
        this.qlryb = qlryb;
    }

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }

    public String getQygyr() {
        return qygyr;
    }

    public void setQygyr(String qygyr) {
        this.qygyr = qygyr;
    }

    public String getSfczr() {
        return sfczr;
    }

    public void setSfczr(String sfczr) {
        this.sfczr = sfczr;
    }

    public String getSshy() {
        return sshy;
    }

    public void setSshy(String sshy) {
        this.sshy = sshy;
    }

    public Integer getSxh() {
        return sxh;
    }

    public void setSxh(Integer sxh) {
        this.sxh = sxh;
    }

    public String getXb() {
        return xb;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }
}
