/*
 * Maps a row of bdc_xm_rel, keyed by relid, that holds several further String reference values.
 * Implementing BdcProid lets code that handles proid generically read and write its proid field.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_xm_rel")
public class BdcXmRel implements InsertVo, Serializable, BdcProid {
    @Id
    private String relid;
    private String proid;
    private String qjid;
    /**
     * yproid is a separate field from proid. Only proid is exposed through the BdcProid overrides
     * below.
     */
    private String yproid;
    private String ydjxmly;
    private String yqlid;

    public String getYqlid() {
        return yqlid;
    }

    public void setYqlid(String yqlid) {
        this.yqlid = yqlid;
    }

    public String getRelid() {
        return relid;
    }

    public void setRelid(String relid) {
        this.relid = relid;
    }

    @Override
    public String getProid() {
        return proid;
    }

    @Override
    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getQjid() {
        return qjid;
    }

    public void setQjid(String qjid) {
        this.qjid = qjid;
    }

    public String getYproid() {
        return yproid;
    }

    public void setYproid(String yproid) {
        this.yproid = yproid;
    }

    public String getYdjxmly() {
        return ydjxmly;
    }

    public void setYdjxmly(String ydjxmly) {
        this.ydjxmly = ydjxmly;
    }
}
