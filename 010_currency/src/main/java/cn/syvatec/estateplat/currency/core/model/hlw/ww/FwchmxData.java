/*
 * Plain mutable holder of twelve strings with a getter and setter each; nothing is computed from
 * other fields, so no field changes unless its own setter is called.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.ww;

public class FwchmxData {
    /**
     * slid and oid are independent strings; nothing here ties this object to a FwchData with the
     * same slid.
     */
    private String slid;
    private String oid;
    private String jfxmmc;
    private String sflx;
    /**
     * mj, jfjs, ysje, ssje and shul are all Strings: nothing parses them, so "100" and "100.00"
     * stay distinct and a non-numeric value is accepted.
     */
    private String mj;
    private String jfjs;
    private String ysje;
    /**
     * Setting ssje does not update ssdxje or the reverse; each is stored on its own.
     */
    private String ssje;
    private String ssdxje;
    private String bz;
    /**
     * jfrq is kept exactly as given with no format check.
     */
    private String jfrq;
    private String shul;

    public String getSlid() {
        return slid;
    }

    public void setSlid(String slid) {
        this.slid = slid;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getJfxmmc() {
        return jfxmmc;
    }

    public void setJfxmmc(String jfxmmc) {
        this.jfxmmc = jfxmmc;
    }

    public String getSflx() {
        return sflx;
    }

    public void setSflx(String sflx) {
        this.sflx = sflx;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public String getJfjs() {
        return jfjs;
    }

    public void setJfjs(String jfjs) {
        this.jfjs = jfjs;
    }

    public String getYsje() {
        return ysje;
    }

    public void setYsje(String ysje) {
        this.ysje = ysje;
    }

    public String getSsje() {
        return ssje;
    }

    public void setSsje(String ssje) {
        this.ssje = ssje;
    }

    public String getSsdxje() {
        return ssdxje;
    }

    public void setSsdxje(String ssdxje) {
        this.ssdxje = ssdxje;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getJfrq() {
        return jfrq;
    }

    public void setJfrq(String jfrq) {
        this.jfrq = jfrq;
    }

    public String getShul() {
        return shul;
    }

    public void setShul(String shul) {
        this.shul = shul;
    }
}
