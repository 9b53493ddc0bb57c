/*
 * A serializable holder of five string fields, with hand-written accessors that only store and
 * return values.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.tz;

import java.io.Serializable;

public class ResponseTzDjzlQlrDataEntity implements Serializable {
    /**
     * Several fields come in pairs, such as qlrzjzl with qlrzjzldm and gyfs with gyfsdm. The class
     * keeps the two members of each pair independent and never fills one from the other.
     */
    private String qlrzjzl;
    private String qlrzjzldm;
    private String gyfs;
    private String gyfsdm;
    private String qlrmc;

    public String getQlrzjzl() {
        return qlrzjzl;
    }

    public void setQlrzjzl(String qlrzjzl) {
        this.qlrzjzl = qlrzjzl;
    }

    public String getQlrzjzldm() {
        return qlrzjzldm;
    }

    public void setQlrzjzldm(String qlrzjzldm) {
        this.qlrzjzldm = qlrzjzldm;
    }

    public String getGyfs() {
        return gyfs;
    }

    public void setGyfs(String gyfs) {
        this.gyfs = gyfs;
    }

    public String getGyfsdm() {
        return gyfsdm;
    }

    public void setGyfsdm(String gyfsdm) {
        this.gyfsdm = gyfsdm;
    }

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }
}
