/*
 * A serializable holder of four string fields, each with a hand-written getter and setter that
 * store and return the value unchanged and check nothing, so any field stays null until it is set.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.tz;

import java.io.Serializable;

public class ResponseTzDjzlDyxxDataEntity implements Serializable {
    private String dyje;
    private String dyfs;
    private String dyfsdm;
    private String dyfsmc;

    public String getDyje() {
        return dyje;
    }

    public void setDyje(String dyje) {
        this.dyje = dyje;
    }

    public String getDyfs() {
        return dyfs;
    }

    public void setDyfs(String dyfs) {
        this.dyfs = dyfs;
    }

    public String getDyfsdm() {
        return dyfsdm;
    }

    public void setDyfsdm(String dyfsdm) {
        this.dyfsdm = dyfsdm;
    }

    public String getDyfsmc() {
        return dyfsmc;
    }

    public void setDyfsmc(String dyfsmc) {
        this.dyfsmc = dyfsmc;
    }
}
