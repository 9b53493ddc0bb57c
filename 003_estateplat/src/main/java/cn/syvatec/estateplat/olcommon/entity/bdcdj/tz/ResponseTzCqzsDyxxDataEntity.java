/*
 * Four String fields with hand-written accessors whose casing differs. By the JavaBeans rule,
 * getDYJE, getDYFS and getDYFSDM define the properties DYJE, DYFS and DYFSDM, while getDyfsmc
 * defines dyfsmc. Code that looks up properties by name must use those exact spellings.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.tz;

import java.io.Serializable;

public class ResponseTzCqzsDyxxDataEntity implements Serializable {
    private String dYJE;
    private String dYFS;
    private String dYFSDM;
    private String dyfsmc;

    public String getDYJE() {
        return dYJE;
    }

    public void setDYJE(String dYJE) {
        this.dYJE = dYJE;
    }

    public String getDYFS() {
        return dYFS;
    }

    public void setDYFS(String dYFS) {
        this.dYFS = dYFS;
    }

    public String getDYFSDM() {
        return dYFSDM;
    }

    public void setDYFSDM(String dYFSDM) {
        this.dYFSDM = dYFSDM;
    }

    public String getDyfsmc() {
        return dyfsmc;
    }

    public void setDyfsmc(String dyfsmc) {
        this.dyfsmc = dyfsmc;
    }
}
