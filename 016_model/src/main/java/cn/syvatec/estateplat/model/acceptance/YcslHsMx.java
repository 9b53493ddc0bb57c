/*
 * Holds one YCSL_HS_MX row as a plain bean: four strings and three Doubles, each read and written
 * without checks.
 */
package cn.syvatec.estateplat.model.acceptance;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * "YCSL_HS_MX" 预测受理 核税明细: an item of a tax assessment
 */
@Table(name = "YCSL_HS_MX")
public class YcslHsMx implements Serializable {
    @Id
    private String mxid;
    /**
     * hsid is not the key here but shares its name with the key of YcslHsQlr and YcslHsYwr;
     * nothing in these beans links them.
     */
    private String hsid;
    private String mxzldm;
    private String mxzlmc;
    /**
     * Each of the three Doubles may be null, and none is summed with or compared to another here.
     */
    private Double ynse;
    private Double jmse;
    private Double sjyz;

    public String getMxid() {
        return mxid;
    }

    public void setMxid(String mxid) {
        this.mxid = mxid;
    }

    public String getHsid() {
        return hsid;
    }

    public void setHsid(String hsid) {
        this.hsid = hsid;
    }

    public String getMxzldm() {
        return mxzldm;
    }

    public void setMxzldm(String mxzldm) {
        this.mxzldm = mxzldm;
    }

    public String getMxzlmc() {
        return mxzlmc;
    }

    public void setMxzlmc(String mxzlmc) {
        this.mxzlmc = mxzlmc;
    }

    public Double getYnse() {
        return ynse;
    }

    public void setYnse(Double ynse) {
        this.ynse = ynse;
    }

    public Double getJmse() {
        return jmse;
    }

    public void setJmse(Double jmse) {
        this.jmse = jmse;
    }

    public Double getSjyz() {
        return sjyz;
    }

    public void setSjyz(Double sjyz) {
        this.sjyz = sjyz;
    }
}
