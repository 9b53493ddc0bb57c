/*
 * Carries one record of eight String fields, each read and written through a plain getter and
 * setter with no parsing or checks. ResponseJtcyListBO gathers these records into a list. Every
 * value is kept exactly as the text it was set to.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw;

public class ResponseJtcyBO {

    /**
     * All fields start null and stay null until their setter runs; nothing here fills defaults.
     */
    private String cxrq;
    private String gmsfhm;
    private String hh;
    private String xb;
    private String xbzw;
    private String xm;
    private String yhzgx;
    private String yhzgxZw;

    public String getCxrq() {
        return cxrq;
    }

    public void setCxrq(String cxrq) {
        this.cxrq = cxrq;
    }

    public String getGmsfhm() {
        return gmsfhm;
    }

    public void setGmsfhm(String gmsfhm) {
        this.gmsfhm = gmsfhm;
    }

    public String getHh() {
        return hh;
    }

    public void setHh(String hh) {
        this.hh = hh;
    }

    public String getXb() {
        return xb;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public String getXbzw() {
        return xbzw;
    }

    public void setXbzw(String xbzw) {
        this.xbzw = xbzw;
    }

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

    public String getYhzgxZw() {
        return yhzgxZw;
    }

    public void setYhzgxZw(String yhzgxZw) {
        this.yhzgxZw = yhzgxZw;
    }

    /**
     * Each field is printed inside single quotes, so a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return "ResponseJtcyBO{" +
                "cxrq='" + cxrq + '\'' +
                ", gmsfhm='" + gmsfhm + '\'' +
                ", hh='" + hh + '\'' +
                ", xb='" + xb + '\'' +
                ", xbzw='" + xbzw + '\'' +
                ", xm='" + xm + '\'' +
                ", yhzgx='" + yhzgx + '\'' +
                ", yhzgxZw='" + yhzgxZw + '\'' +
                '}';
    }
}
