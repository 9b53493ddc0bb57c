/*
 * Holds one YCSL_XM row as a plain bean of three strings, keyed by proid.
 */
package cn.syvatec.estateplat.model.acceptance;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * "YCSL_XM" 预测受理 项目: a project of the remote acceptance (its number, unit)
 */
@Table(name = "YCSL_XM")
public class YcslXm implements Serializable {
    @Id
    private String proid;
    private String xmbh;
    private String dwdm;

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getXmbh() {
        return xmbh;
    }

    public void setXmbh(String xmbh) {
        this.xmbh = xmbh;
    }

    public String getDwdm() {
        return dwdm;
    }

    public void setDwdm(String dwdm) {
        this.dwdm = dwdm;
    }
}
