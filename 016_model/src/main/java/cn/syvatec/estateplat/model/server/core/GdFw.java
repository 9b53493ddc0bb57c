/*
 * Holds one row of table gd_fw, keyed by fwid, in a mutable Serializable bean with plain getters
 * and setters. Its qlid has the same name as the key of GdFwQl and GdFwsyq, so a row here can be
 * matched to one there by value. zrzh shares its name and type with DjsjFwLjz. The bean has three
 * Double fields, two Integer fields and one Date.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 过渡数据: 房屋
 */
@Table(name = "gd_fw")
public class GdFw implements Serializable {
    @Id
    private String fwid;
    private String bz;
    private String dah;
    private String fjh;
    private String fwjg;
    private String fwlx;
    private String fwxz;
    private String fwzl;
    private String ghyt;
    /**
     * jgsj is a java.util.Date handed out by reference. DjsjFwLjz holds its Date under the name
     * jgrq, so copying properties by name does not carry it across.
     */
    private Date jgsj;
    /**
     * jyjg is a Double, as in DjsjFwXmxx, and may be null.
     */
    private Double jyjg;
    /**
     * jzmj and tnjzmj are separate Double values. Nothing here derives one from the other, so both
     * must be set when both are wanted.
     */
    private Double jzmj;
    /**
     * qlid is a plain String. No link to GdFwQl or GdFwsyq is enforced here.
     */
    private String qlid;
    /**
     * szc and zcs are Integers set independently, and each may be null. Use equals rather than ==
     * to compare them.
     */
    private Integer szc;
    private Double tnjzmj;
    private Integer zcs;
    private String zrzh;

    public String getFwid() {
        return fwid;
    }

    public void setFwid(String fwid) {
        this.fwid = fwid;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getDah() {
        return dah;
    }

    public void setDah(String dah) {
        this.dah = dah;
    }

    public String getFjh() {
        return fjh;
    }

    public void setFjh(String fjh) {
        this.fjh = fjh;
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

    public String getFwxz() {
        return fwxz;
    }

    public void setFwxz(String fwxz) {
        this.fwxz = fwxz;
    }

    public String getFwzl() {
        return fwzl;
    }

    public void setFwzl(String fwzl) {
        this.fwzl = fwzl;
    }

    public String getGhyt() {
        return ghyt;
    }

    public void setGhyt(String ghyt) {
        this.ghyt = ghyt;
    }

    public Date getJgsj() {
        return jgsj;
    }

    public void setJgsj(Date jgsj) {
        this.jgsj = jgsj;
    }

    public Double getJyjg() {
        return jyjg;
    }

    public void setJyjg(Double jyjg) {
        this.jyjg = jyjg;
    }

    public Double getJzmj() {
        return jzmj;
    }

    public void setJzmj(Double jzmj) {
        this.jzmj = jzmj;
    }

    public String getQlid() {
        return qlid;
    }

    public void setQlid(String qlid) {
        this.qlid = qlid;
    }

    public Integer getSzc() {
        return szc;
    }

    public void setSzc(Integer szc) {
        this.szc = szc;
    }

    public Double getTnjzmj() {
        return tnjzmj;
    }

    public void setTnjzmj(Double tnjzmj) {
        this.tnjzmj = tnjzmj;
    }

    public Integer getZcs() {
        return zcs;
    }

    public void setZcs(Integer zcs) {
        this.zcs = zcs;
    }

    public String getZrzh() {
        return zrzh;
    }

    public void setZrzh(String zrzh) {
        this.zrzh = zrzh;
    }
}
