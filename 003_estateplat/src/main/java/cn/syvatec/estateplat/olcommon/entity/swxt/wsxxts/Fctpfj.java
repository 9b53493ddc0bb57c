/*
 * Pairs two String values, fctpid and fctplx, behind plain getters and setters; unset values read
 * back as null and nothing is validated.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.wsxxts;

import java.io.Serializable;

public class Fctpfj implements Serializable {
    private String fctpid;
    private String fctplx;

    public String getFctpid() {
        return fctpid;
    }

    public void setFctpid(String fctpid) {
        this.fctpid = fctpid;
    }

    public String getFctplx() {
        return fctplx;
    }

    public void setFctplx(String fctplx) {
        this.fctplx = fctplx;
    }
}
