/*
 * Holds one fee item row of bdc_sfxm_jg as a bean keyed by sfxmid. sfxxid is an ordinary column,
 * and the accessors store and return each value with no checks or derivation.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 收费项目结果: the fee item an invoice (bdc_sfxx_jg) bills.
 */
@Table(name = "bdc_sfxm_jg")
public class BdcSfxmJg implements Serializable {
    @Id
    private String sfxmid;
    private String sfxxid;
    private String sfxmbm;
    private String sfxmmc;
    private String dw;
    private String sfbz;
    /**
     * jsbz, je and sl are set independently: no setter computes je from the others or checks them
     * against each other. dxje is a separate String and is not derived from je either.
     */
    private Double jsbz;
    /**
     * je is a boxed Double: it is null until set and holds binary fractions, so summing 0.1 and
     * 0.2 gives 0.30000000000000004.
     */
    private Double je;
    private String dxje;
    private Integer sl;

    public String getSfxmid() {
        return sfxmid;
    }

    public void setSfxmid(String sfxmid) {
        this.sfxmid = sfxmid;
    }

    public String getSfxxid() {
        return sfxxid;
    }

    public void setSfxxid(String sfxxid) {
        this.sfxxid = sfxxid;
    }

    public String getSfxmbm() {
        return sfxmbm;
    }

    public void setSfxmbm(String sfxmbm) {
        this.sfxmbm = sfxmbm;
    }

    public String getSfxmmc() {
        return sfxmmc;
    }

    public void setSfxmmc(String sfxmmc) {
        this.sfxmmc = sfxmmc;
    }

    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public String getSfbz() {
        return sfbz;
    }

    public void setSfbz(String sfbz) {
        this.sfbz = sfbz;
    }

    public Double getJsbz() {
        return jsbz;
    }

    public void setJsbz(Double jsbz) {
        this.jsbz = jsbz;
    }

    public Double getJe() {
        return je;
    }

    public void setJe(Double je) {
        this.je = je;
    }

    public String getDxje() {
        return dxje;
    }

    public void setDxje(String dxje) {
        this.dxje = dxje;
    }

    public Integer getSl() {
        return sl;
    }

    public void setSl(Integer sl) {
        this.sl = sl;
    }
}
