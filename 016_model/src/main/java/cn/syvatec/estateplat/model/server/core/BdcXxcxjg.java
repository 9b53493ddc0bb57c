/*
 * Maps one bdc_xxcxjg row, keyed by the @Id field jgid, to five String fields with bare getters
 * and setters.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 信息查询结果
 */
@Table(name = "bdc_xxcxjg")
public class BdcXxcxjg implements Serializable {
    @Id
    private String jgid;
    private String jgbz;
    private String jgwjlj;
    private String jlid;
    private String xxnr;

    public String getJgid() {
        return jgid;
    }

    public void setJgid(String jgid) {
        this.jgid = jgid;
    }

    public String getJgbz() {
        return jgbz;
    }

    public void setJgbz(String jgbz) {
        this.jgbz = jgbz;
    }

    public String getJgwjlj() {
        return jgwjlj;
    }

    public void setJgwjlj(String jgwjlj) {
        this.jgwjlj = jgwjlj;
    }

    public String getJlid() {
        return jlid;
    }

    public void setJlid(String jlid) {
        this.jlid = jlid;
    }

    public String getXxnr() {
        return xxnr;
    }

    public void setXxnr(String xxnr) {
        this.xxnr = xxnr;
    }
}
