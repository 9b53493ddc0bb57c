/*
 * Holds one row of bdc_xt_sfxm as a bean of ten fields with plain accessors; no field is marked
 * @Id, and nothing here checks, links or derives any value.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Table;

/**
 * 收费项目配置
 */
@Table(name = "bdc_xt_sfxm")
public class BdcXtSfxm implements Serializable {
    private String bdcsfxmmc;
    private String dw;
    /**
     * je is the only numeric field. It is a boxed Double, null until set, and holds binary
     * fractions, so 0.1 + 0.2 gives 0.30000000000000004.
     */
    private Double je;
    private String jsff;
    /**
     * mrsl is stored as a String, unlike je, so using it as a number needs parsing by the caller,
     * and that parsing fails on non-numeric text.
     */
    private String mrsl;
    private String qlrlx;
    /**
     * sfxmbz, sfxmdm and sfxmmc sit beside bdcsfxmmc; each has its own accessors, and none is
     * filled from another.
     */
    private String sfxmbz;
    private String sfxmdm;
    private String sfxmmc;
    private String sqlxdm;

    public String getBdcsfxmmc() {
        return bdcsfxmmc;
    }

    public void setBdcsfxmmc(String bdcsfxmmc) {
        this.bdcsfxmmc = bdcsfxmmc;
    }

    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public Double getJe() {
        return je;
    }

    public void setJe(Double je) {
        this.je = je;
    }

    public String getJsff() {
        return jsff;
    }

    public void setJsff(String jsff) {
        this.jsff = jsff;
    }

    public String getMrsl() {
        return mrsl;
    }

    public void setMrsl(String mrsl) {
        this.mrsl = mrsl;
    }

    public String getQlrlx() {
        return qlrlx;
    }

    public void setQlrlx(String qlrlx) {
        this.qlrlx = qlrlx;
    }

    public String getSfxmbz() {
        return sfxmbz;
    }

    public void setSfxmbz(String sfxmbz) {
        this.sfxmbz = sfxmbz;
    }

    public String getSfxmdm() {
        return sfxmdm;
    }

    public void setSfxmdm(String sfxmdm) {
        this.sfxmdm = sfxmdm;
    }

    public String getSfxmmc() {
        return sfxmmc;
    }

    public void setSfxmmc(String sfxmmc) {
        this.sfxmmc = sfxmmc;
    }

    public String getSqlxdm() {
        return sqlxdm;
    }

    public void setSqlxdm(String sqlxdm) {
        this.sqlxdm = sqlxdm;
    }
}
