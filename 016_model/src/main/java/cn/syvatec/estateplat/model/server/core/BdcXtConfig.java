/*
 * Holds one row of bdc_xt_config as a bean of six String fields with plain accessors; no field is
 * marked @Id, and nothing here checks or derives a value.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Table;

/**
 * 系统配置(按单位代码)
 */
@Table(name = "bdc_xt_config")
public class BdcXtConfig implements Serializable {
    private String djjg;
    private String djjgdh;
    /**
     * dwdm is an ordinary field here; nothing makes it unique across rows.
     */
    private String dwdm;
    /**
     * nf is kept as a String, so comparing it or adding to it as a number needs parsing by the
     * caller.
     */
    private String nf;
    private String sqsjc;
    private String szsxqc;

    public String getDjjg() {
        return djjg;
    }

    public void setDjjg(String djjg) {
        this.djjg = djjg;
    }

    public String getDjjgdh() {
        return djjgdh;
    }

    public void setDjjgdh(String djjgdh) {
        this.djjgdh = djjgdh;
    }

    public String getDwdm() {
        return dwdm;
    }

    public void setDwdm(String dwdm) {
        this.dwdm = dwdm;
    }

    public String getNf() {
        return nf;
    }

    public void setNf(String nf) {
        this.nf = nf;
    }

    public String getSqsjc() {
        return sqsjc;
    }

    public void setSqsjc(String sqsjc) {
        this.sqsjc = sqsjc;
    }

    public String getSzsxqc() {
        return szsxqc;
    }

    public void setSzsxqc(String szsxqc) {
        this.szsxqc = szsxqc;
    }
}
