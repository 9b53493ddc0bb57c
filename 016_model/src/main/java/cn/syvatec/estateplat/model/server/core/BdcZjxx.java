/*
 * Persistent record for the table named BDC_ZjXX, keyed by zjxxid, holding string columns behind
 * plain getters and setters. The mixed-case table name is passed to the mapping layer exactly as
 * written, so how it resolves depends on the database's rules for identifier case. The class does
 * not implement Serializable.
 */
package cn.syvatec.estateplat.model.server.core;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "BDC_ZjXX")
public class BdcZjxx {
    @Id
    private String zjxxid;
    private String xmid;
    private String zjmc;
    private String zjzjlxdm;
    private String zjzjh;
    private String zjdlrxm;
    private String zjdlrzjlxdm;
    private String zjdlrzjh;
    private String zjdlrlxdh;
    /**
     * zjzjlxmc and zjdlrzjlxmc have their own setters, separate from those of zjzjlxdm and
     * zjdlrzjlxdm, so nothing here updates one field when another changes.
     */
    private String zjzjlxmc;
    private String zjdlrzjlxmc;

    public String getZjxxid() {
        return zjxxid;
    }

    public void setZjxxid(String zjxxid) {
        this.zjxxid = zjxxid;
    }

    public String getZjmc() {
        return zjmc;
    }

    public void setZjmc(String zjmc) {
        this.zjmc = zjmc;
    }

    public String getZjzjlxdm() {
        return zjzjlxdm;
    }

    public void setZjzjlxdm(String zjzjlxdm) {
        this.zjzjlxdm = zjzjlxdm;
    }

    public String getZjzjh() {
        return zjzjh;
    }

    public void setZjzjh(String zjzjh) {
        this.zjzjh = zjzjh;
    }

    public String getZjdlrxm() {
        return zjdlrxm;
    }

    public void setZjdlrxm(String zjdlrxm) {
        this.zjdlrxm = zjdlrxm;
    }

    public String getZjdlrzjlxdm() {
        return zjdlrzjlxdm;
    }

    public void setZjdlrzjlxdm(String zjdlrzjlxdm) {
        this.zjdlrzjlxdm = zjdlrzjlxdm;
    }

    public String getZjdlrzjh() {
        return zjdlrzjh;
    }

    public void setZjdlrzjh(String zjdlrzjh) {
        this.zjdlrzjh = zjdlrzjh;
    }

    public String getZjdlrlxdh() {
        return zjdlrlxdh;
    }

    public void setZjdlrlxdh(String zjdlrlxdh) {
        this.zjdlrlxdh = zjdlrlxdh;
    }

    public String getZjzjlxmc() {
        return zjzjlxmc;
    }

    public void setZjzjlxmc(String zjzjlxmc) {
        this.zjzjlxmc = zjzjlxmc;
    }

    public String getZjdlrzjlxmc() {
        return zjdlrzjlxmc;
    }

    public void setZjdlrzjlxmc(String zjdlrzjlxmc) {
        this.zjdlrzjlxmc = zjdlrzjlxmc;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }
}
