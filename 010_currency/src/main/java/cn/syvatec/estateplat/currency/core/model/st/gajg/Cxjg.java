/*
 * Holds one result entry of four strings and one int, exposed through plain accessors.
 */
package cn.syvatec.estateplat.currency.core.model.st.gajg;

public class Cxjg {
    private String xm ;
    private String yhzgx ;
    private String zjhm ;
    private String sfcxr ;
    /**
     * Because hkbh is a primitive int, it reads 0 when never set, so a zero value cannot be told
     * apart from a missing one.
     */
    private int hkbh ;

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getYhzgx() {
        return yhzgx;
    }

    public void setYhzgx(String yhzgx) {
        this.yhzgx = yhzgx;
    }

    public String getZjhm() {
        return zjhm;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    public String getSfcxr() {
        return sfcxr;
    }

    public void setSfcxr(String sfcxr) {
        this.sfcxr = sfcxr;
    }

    public int getHkbh() {
        return hkbh;
    }

    public void setHkbh(int hkbh) {
        this.hkbh = hkbh;
    }
}
