/*
 * Holds one house entry as twenty-two independent strings, and ChangchunSpfHtxx keeps a list of
 * these in its fwxx field. Every value is text, so nothing is parsed, rounded or range-checked
 * here. A value such as "007" keeps its leading zeros, and "12.50" is not turned into 12.5. Any
 * numeric meaning must be read out by the caller. No field depends on another, so setting them in
 * any order gives the same object.
 */
package cn.syvatec.estateplat.olcommon.entity.jyxt.spf.changchun;

/**
 * @Description 房屋信息
 */
public class ChangchunHtFwxx {
    /**
     * There is no constructor and no initial values, so a new instance has every field null until
     * a mapper or the setters fill them in.
     */
    private String fwbm;
    private String qzm;
    private String zh;
    private String dy;
    private String ljlc;
    private String wllc;
    private String szlzcs;
    private String fwlb;
    private String ytm;
    private String symj;
    private String jcnd;
    private String fwzl;
    private String jzmj;
    private String tnjzmj;
    private String spr;
    private String fwjg;
    private String fwyt;
    private String szqy;
    private String jlx;
    private String dh;
    private String mph;
    private String fh;

    /**
     * Getters return the stored reference directly with no defaulting, so a caller reading an
     * unset field gets null rather than an empty string and must guard against it before calling
     * string methods.
     */
    public String getFwbm() {
        return fwbm;
    }

    public void setFwbm(String fwbm) {
        this.fwbm = fwbm;
    }

    public String getQzm() {
        return qzm;
    }

    public void setQzm(String qzm) {
        this.qzm = qzm;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getDy() {
        return dy;
    }

    public void setDy(String dy) {
        this.dy = dy;
    }

    public String getLjlc() {
        return ljlc;
    }

    public void setLjlc(String ljlc) {
        this.ljlc = ljlc;
    }

    public String getWllc() {
        return wllc;
    }

    public void setWllc(String wllc) {
        this.wllc = wllc;
    }

    public String getSzlzcs() {
        return szlzcs;
    }

    public void setSzlzcs(String szlzcs) {
        this.szlzcs = szlzcs;
    }

    public String getFwlb() {
        return fwlb;
    }

    public void setFwlb(String fwlb) {
        this.fwlb = fwlb;
    }

    public String getYtm() {
        return ytm;
    }

    public void setYtm(String ytm) {
        this.ytm = ytm;
    }

    public String getSymj() {
        return symj;
    }

    public void setSymj(String symj) {
        this.symj = symj;
    }

    public String getJcnd() {
        return jcnd;
    }

    public void setJcnd(String jcnd) {
        this.jcnd = jcnd;
    }

    public String getFwzl() {
        return fwzl;
    }

    public void setFwzl(String fwzl) {
        this.fwzl = fwzl;
    }

    public String getJzmj() {
        return jzmj;
    }

    public void setJzmj(String jzmj) {
        this.jzmj = jzmj;
    }

    public String getTnjzmj() {
        return tnjzmj;
    }

    public void setTnjzmj(String tnjzmj) {
        this.tnjzmj = tnjzmj;
    }

    public String getSpr() {
        return spr;
    }

    public void setSpr(String spr) {
        this.spr = spr;
    }

    public String getFwjg() {
        return fwjg;
    }

    public void setFwjg(String fwjg) {
        this.fwjg = fwjg;
    }

    public String getFwyt() {
        return fwyt;
    }

    public void setFwyt(String fwyt) {
        this.fwyt = fwyt;
    }

    public String getSzqy() {
        return szqy;
    }

    public void setSzqy(String szqy) {
        this.szqy = szqy;
    }

    public String getJlx() {
        return jlx;
    }

    public void setJlx(String jlx) {
        this.jlx = jlx;
    }

    public String getDh() {
        return dh;
    }

    public void setDh(String dh) {
        this.dh = dh;
    }

    public String getMph() {
        return mph;
    }

    public void setMph(String mph) {
        this.mph = mph;
    }

    public String getFh() {
        return fh;
    }

    /**
     * Setters accept null, empty or any other text and overwrite the previous value without
     * checks. Calling one twice keeps only the last value.
     */
    public void setFh(String fh) {
        this.fh = fh;
    }
}
