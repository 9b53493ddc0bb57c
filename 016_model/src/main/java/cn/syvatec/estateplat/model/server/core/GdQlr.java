/*
 * Plain mutable row of gd_qlr holding twelve String columns behind getter and setter pairs, with
 * qlrid as the @Id. No value is checked or normalised, so empty, null and repeated entries pass
 * straight through. As with the other rows here, no serialVersionUID is declared, so any change to
 * the fields changes the derived serialization identity.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 过渡数据: 权利人
 */
@Table(name = "gd_qlr")
public class GdQlr implements Serializable {
    /**
     * qlrid is the only key declared here, so nothing in this class stops several rows from
     * sharing one qlid or proid.
     */
    @Id
    private String qlrid;
    private String gyfs;
    private String proid;
    private String qlbl;
    private String qlid;
    private String qlr;
    private String qlrdlr;
    private String qlrdlrzjh;
    private String qlrdlrzjlx;
    private String qlrlx;
    private String qlrsfzjzl;
    private String qlrzjh;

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

    public String getQlid() {
        return qlid;
    }

    public void setQlid(String qlid) {
        this.qlid = qlid;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    public String getQlrdlr() {
        return qlrdlr;
    }

    public void setQlrdlr(String qlrdlr) {
        this.qlrdlr = qlrdlr;
    }

    public String getQlrdlrzjh() {
        return qlrdlrzjh;
    }

    public void setQlrdlrzjh(String qlrdlrzjh) {
        this.qlrdlrzjh = qlrdlrzjh;
    }

    public String getQlrdlrzjlx() {
        return qlrdlrzjlx;
    }

    public void setQlrdlrzjlx(String qlrdlrzjlx) {
        this.qlrdlrzjlx = qlrdlrzjlx;
    }

    public String getQlrlx() {
        return qlrlx;
    }

    public void setQlrlx(String qlrlx) {
        this.qlrlx = qlrlx;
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
}
