/*
 * Maps table gx_ww_sqxx_qlr to a plain mutable bean: each private field has a getter that returns
 * it and a setter that stores the argument unchanged, with no validation, defaults or derived
 * values. qlrid is the @Id, and sqxxid is an ordinary column that GxWwSqxxWlxx in this package
 * also carries under the same name. Serializable holds because every field is a String or an
 * Integer.
 */
package cn.syvatec.estateplat.model.exchange.share;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 外网申请权利人
 */
@Table(name = "gx_ww_sqxx_qlr")
public class GxWwSqxxQlr implements Serializable {
    @Id
    private String qlrid;
    /**
     * Every String field below starts as null and accepts any value, including an empty string;
     * neither its content nor its length is checked in this class.
     */
    private String czfsdm;
    private String dljgmc;
    private String dlrdh;
    private String dlrmc;
    private String dlrsfzjzl;
    private String dlrzjh;
    private String fddbrdh;
    private String gyfs;
    private String qlbl;
    private String qlrlx;
    private String qlrlxdh;
    private String qlrmc;
    private String qlrsfzjzl;
    private String qlrtxdz;
    private String qlryb;
    private String qlrzjh;
    private String sfczr;
    private String sqxxid;
    /**
     * sxh is the only numeric field and is a boxed Integer, so an unset value reads as null rather
     * than 0; code that sorts or compares by it must handle null.
     */
    private Integer sxh;

    public String getQlrid() {
        return qlrid;
    }

    public void setQlrid(String qlrid) {
        this.qlrid = qlrid;
    }

    public String getCzfsdm() {
        return czfsdm;
    }

    public void setCzfsdm(String czfsdm) {
        this.czfsdm = czfsdm;
    }

    public String getDljgmc() {
        return dljgmc;
    }

    public void setDljgmc(String dljgmc) {
        this.dljgmc = dljgmc;
    }

    public String getDlrdh() {
        return dlrdh;
    }

    public void setDlrdh(String dlrdh) {
        this.dlrdh = dlrdh;
    }

    public String getDlrmc() {
        return dlrmc;
    }

    public void setDlrmc(String dlrmc) {
        this.dlrmc = dlrmc;
    }

    public String getDlrsfzjzl() {
        return dlrsfzjzl;
    }

    public void setDlrsfzjzl(String dlrsfzjzl) {
        this.dlrsfzjzl = dlrsfzjzl;
    }

    public String getDlrzjh() {
        return dlrzjh;
    }

    public void setDlrzjh(String dlrzjh) {
        this.dlrzjh = dlrzjh;
    }

    public String getFddbrdh() {
        return fddbrdh;
    }

    public void setFddbrdh(String fddbrdh) {
        this.fddbrdh = fddbrdh;
    }

    public String getGyfs() {
        return gyfs;
    }

    public void setGyfs(String gyfs) {
        this.gyfs = gyfs;
    }

    public String getQlbl() {
        return qlbl;
    }

    public void setQlbl(String qlbl) {
        this.qlbl = qlbl;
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

    public String getSfczr() {
        return sfczr;
    }

    public void setSfczr(String sfczr) {
        this.sfczr = sfczr;
    }

    public String getSqxxid() {
        return sqxxid;
    }

    public void setSqxxid(String sqxxid) {
        this.sqxxid = sqxxid;
    }

    public Integer getSxh() {
        return sxh;
    }

    /**
     * Stores the Integer as given; passing null puts sxh back to unset.
     */
    public void setSxh(Integer sxh) {
        this.sxh = sxh;
    }
}
