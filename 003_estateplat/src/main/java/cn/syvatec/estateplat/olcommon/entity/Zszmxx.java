/*
 * Holds the strings zslx, fj, qlqtzk and xzqydm behind hand-written getters and setters. These
 * copy the reference in and out with no checks or defaults, so a field that was never set reads as
 * null. Unlike the Lombok classes here, this one has no equals or hashCode beyond Object's
 * identity.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;

public class Zszmxx implements Serializable {
    private String zslx;
    private String fj;
    private String qlqtzk;
    private String xzqydm;

    public String getZslx() {
        return zslx;
    }

    public void setZslx(String zslx) {
        this.zslx = zslx;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getQlqtzk() {
        return qlqtzk;
    }

    public void setQlqtzk(String qlqtzk) {
        this.qlqtzk = qlqtzk;
    }

    public String getXzqydm() {
        return xzqydm;
    }

    public void setXzqydm(String xzqydm) {
        this.xzqydm = xzqydm;
    }
}
