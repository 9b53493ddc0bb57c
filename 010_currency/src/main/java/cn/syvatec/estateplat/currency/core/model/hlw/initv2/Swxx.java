/*
 * Holds one flat tax entry as ten fields with plain accessors and no logic; every field starts
 * null.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.initv2;

/**
 * A tax record of an online application's property record (v2): laid over gx_ww_swxx and its items by their names.
 */
public class Swxx {
    /**
     * The record-level values (nsrmc, zrfcsfbz, hj, pzzl*) and one item's values (zsxm*, zspm*,
     * sjje) sit side by side here, whereas GxWwSwxx and GxWwSwmx split them over two classes;
     * unlike GxWwSwmx, no zszm fields are carried.
     */
    private String nsrmc;
    private String zrfcsfbz;
    /**
     * hj and sjje are Double, so they may be null and hold binary fractions: 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private Double hj;
    private String pzzldm;
    private String pzzlmc;
    private String zsxmdm;
    private String zsxmmc;
    private String zspmdm;
    private String zspmmc;
    private Double sjje;

    public String getNsrmc() {
        return nsrmc;
    }

    public void setNsrmc(String nsrmc) {
        this.nsrmc = nsrmc;
    }

    public String getZrfcsfbz() {
        return zrfcsfbz;
    }

    public void setZrfcsfbz(String zrfcsfbz) {
        this.zrfcsfbz = zrfcsfbz;
    }

    public Double getHj() {
        return hj;
    }

    public void setHj(Double hj) {
        this.hj = hj;
    }

    public String getPzzldm() {
        return pzzldm;
    }

    public void setPzzldm(String pzzldm) {
        this.pzzldm = pzzldm;
    }

    public String getPzzlmc() {
        return pzzlmc;
    }

    public void setPzzlmc(String pzzlmc) {
        this.pzzlmc = pzzlmc;
    }

    public String getZsxmdm() {
        return zsxmdm;
    }

    public void setZsxmdm(String zsxmdm) {
        this.zsxmdm = zsxmdm;
    }

    public String getZsxmmc() {
        return zsxmmc;
    }

    public void setZsxmmc(String zsxmmc) {
        this.zsxmmc = zsxmmc;
    }

    public String getZspmdm() {
        return zspmdm;
    }

    public void setZspmdm(String zspmdm) {
        this.zspmdm = zspmdm;
    }

    public String getZspmmc() {
        return zspmmc;
    }

    public void setZspmmc(String zspmmc) {
        this.zspmmc = zspmmc;
    }

    public Double getSjje() {
        return sjje;
    }

    public void setSjje(Double sjje) {
        this.sjje = sjje;
    }
}
