/*
 * Holds one row of the ktt_lpb_djdcb table as three fields, keyed by lszd, with plain accessors
 * and a readable toString.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.intermediary;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "ktt_lpb_djdcb")
public class KttLpbDjdcb implements Serializable {
    @Id
    private String lszd;
    private String tdzl;
    private Double fzmj;

    public KttLpbDjdcb() {}

    public String getLszd() {
        return lszd;
    }

    public void setLszd(String lszd) {
        this.lszd = lszd;
    }

    public String getTdzl() {
        return tdzl;
    }

    public void setTdzl(String tdzl) {
        this.tdzl = tdzl;
    }

    public Double getFzmj() {
        return fzmj;
    }

    public void setFzmj(Double fzmj) {
        this.fzmj = fzmj;
    }

    @Override
    public String toString() {
        // Nulls print as the text null, so lszd "A", tdzl null and fzmj 12.5 give
        // KttLpbDjdcb{lszd='A', tdzl='null', fzmj=12.5}.
        return "KttLpbDjdcb{" +
                "lszd='" + lszd + '\'' +
                ", tdzl='" + tdzl + '\'' +
                ", fzmj=" + fzmj +
                '}';
    }
}
