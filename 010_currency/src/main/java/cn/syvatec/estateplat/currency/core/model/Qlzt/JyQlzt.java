/*
 * Carries ten boolean flags and six String fields through plain getters and setters, with no
 * validation or derived values. The flags form two groups of five, where each td-prefixed flag
 * mirrors a plain one by name. Nothing in the class links the two groups or ties any flag to the
 * String fields, so callers must set each value they need.
 */
package cn.syvatec.estateplat.currency.core.model.Qlzt;

public class JyQlzt {
    /**
     * Primitive booleans default to false, so a flag that is never set reads as false, not as
     * unknown.
     */
    private boolean sfcf;
    private boolean sfdy;
    private boolean sfyg;
    private boolean sfsd;
    private boolean sfyy;
    /**
     * Each td flag is stored separately from its same-named plain flag above; setting one never
     * changes the other.
     */
    private boolean tdsfcf;
    private boolean tdsfdy;
    private boolean tdsfyg;
    private boolean tdsfsd;
    private boolean tdsfyy;
    /**
     * Held as a String here, while the field of the same name in Qlzt is a boolean, so callers
     * must agree on its text values; it is null until set.
     */
    private String sfzzdj;

    private String bdcdyh;
    private String zl;
    /**
     * Area is kept as a String, so no numeric parsing or range check happens here.
     */
    private String mj;
    private String szc;
    private String zzbldjlx;

    public boolean isSfcf() {
        return sfcf;
    }

    public void setSfcf(boolean sfcf) {
        this.sfcf = sfcf;
    }

    public boolean isSfdy() {
        return sfdy;
    }

    public void setSfdy(boolean sfdy) {
        this.sfdy = sfdy;
    }

    public boolean isSfyg() {
        return sfyg;
    }

    public void setSfyg(boolean sfyg) {
        this.sfyg = sfyg;
    }

    public boolean isSfsd() {
        return sfsd;
    }

    public void setSfsd(boolean sfsd) {
        this.sfsd = sfsd;
    }

    public boolean isSfyy() {
        return sfyy;
    }

    public void setSfyy(boolean sfyy) {
        this.sfyy = sfyy;
    }

    public boolean isTdsfcf() {
        return tdsfcf;
    }

    public void setTdsfcf(boolean tdsfcf) {
        this.tdsfcf = tdsfcf;
    }

    public boolean isTdsfdy() {
        return tdsfdy;
    }

    public void setTdsfdy(boolean tdsfdy) {
        this.tdsfdy = tdsfdy;
    }

    public boolean isTdsfyg() {
        return tdsfyg;
    }

    public void setTdsfyg(boolean tdsfyg) {
        this.tdsfyg = tdsfyg;
    }

    public boolean isTdsfsd() {
        return tdsfsd;
    }

    public void setTdsfsd(boolean tdsfsd) {
        this.tdsfsd = tdsfsd;
    }

    public boolean isTdsfyy() {
        return tdsfyy;
    }

    public void setTdsfyy(boolean tdsfyy) {
        this.tdsfyy = tdsfyy;
    }

    /**
     * Returns null when never set, unlike the boolean getters above, which fall back to false.
     */
    public String getSfzzdj() {
        return sfzzdj;
    }

    public void setSfzzdj(String sfzzdj) {
        this.sfzzdj = sfzzdj;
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

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public String getSzc() {
        return szc;
    }

    public void setSzc(String szc) {
        this.szc = szc;
    }

    public String getZzbldjlx() {
        return zzbldjlx;
    }

    public void setZzbldjlx(String zzbldjlx) {
        this.zzbldjlx = zzbldjlx;
    }
}
