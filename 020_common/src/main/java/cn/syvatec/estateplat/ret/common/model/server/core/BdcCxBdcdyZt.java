/*
 * Holds one row of bdc_cx_bdcdy_zt as a Serializable bean with a getter and setter per field. Ten
 * String fields and a Double, mj, are followed by eleven primitive int fields, zjgcdy through ys,
 * which default to 0 rather than null. Nothing here keeps the ints in a range or ties them to the
 * String fields, so any combination a caller sets is stored as given.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_cx_bdcdy_zt")
public class BdcCxBdcdyZt implements Serializable {
    @Id
    private String ztid;
    private String bdcdyh;
    private String bdcdybh;
    private String bdclx;
    private String bdcdyzt;
    private String djzt;
    private String qlr;
    private String zl;
    /**
     * mj is a Double, so it can be null when unset, and binary floating point means a sum such as
     * 0.1 + 0.2 comes out as 0.30000000000000004, not exactly 0.3.
     */
    private Double mj;
    private String yt;
    private String cqzh;
    /**
     * These eleven int fields start at 0 and cannot hold null, so a bean that was never given a
     * value reads the same as one set to 0.
     */
    private int zjgcdy;
    private int yg;
    private int ydya;
    private int dya;
    private int ycf;
    private int cf;
    private int yy;
    private int dyi;
    private int sd;
    private int ks;
    private int ys;
    public String getZtid() {
        return ztid;
    }

    public void setZtid(String ztid) {
        this.ztid = ztid;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getBdcdybh() {
        return bdcdybh;
    }

    public void setBdcdybh(String bdcdybh) {
        this.bdcdybh = bdcdybh;
    }

    public String getBdclx() {
        return bdclx;
    }

    public void setBdclx(String bdclx) {
        this.bdclx = bdclx;
    }

    public String getBdcdyzt() {
        return bdcdyzt;
    }

    public void setBdcdyzt(String bdcdyzt) {
        this.bdcdyzt = bdcdyzt;
    }

    public String getDjzt() {
        return djzt;
    }

    public void setDjzt(String djzt) {
        this.djzt = djzt;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public Double getMj() {
        return mj;
    }

    public void setMj(Double mj) {
        this.mj = mj;
    }

    public String getYt() {
        return yt;
    }

    public void setYt(String yt) {
        this.yt = yt;
    }

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    /**
     * The int accessors take and return primitives, so passing a null Integer to a setter throws
     * NullPointerException on unboxing.
     */
    public int getZjgcdy() {
        return zjgcdy;
    }

    public void setZjgcdy(int zjgcdy) {
        this.zjgcdy = zjgcdy;
    }

    public int getYg() {
        return yg;
    }

    public void setYg(int yg) {
        this.yg = yg;
    }

    public int getYdya() {
        return ydya;
    }

    public void setYdya(int ydya) {
        this.ydya = ydya;
    }

    public int getDya() {
        return dya;
    }

    public void setDya(int dya) {
        this.dya = dya;
    }

    public int getYcf() {
        return ycf;
    }

    public void setYcf(int ycf) {
        this.ycf = ycf;
    }

    public int getCf() {
        return cf;
    }

    public void setCf(int cf) {
        this.cf = cf;
    }

    public int getYy() {
        return yy;
    }

    public void setYy(int yy) {
        this.yy = yy;
    }

    public int getDyi() {
        return dyi;
    }

    public void setDyi(int dyi) {
        this.dyi = dyi;
    }

    public int getSd() {
        return sd;
    }

    public void setSd(int sd) {
        this.sd = sd;
    }

    public int getKs() {
        return ks;
    }

    public void setKs(int ks) {
        this.ks = ks;
    }

    public int getYs() {
        return ys;
    }

    public void setYs(int ys) {
        this.ys = ys;
    }
}
