/*
 * Maps one row of fcjy_xjspf_jkrz: a rzid key, a czrq date and three string columns, all exposed
 * through getters and setters that do no checks.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.projectManage;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_xjspf_jkrz")
public class FcjyXjspfJkRz implements Serializable {
    @Id
    private String rzid;
    /**
     * The setter stores the given Date object itself, and the getter returns that same object, so
     * a caller that mutates it afterwards changes this entity too.
     */
    private Date czrq;
    private String czdyff;
    private String ffcs;
    private String ffms;

    public FcjyXjspfJkRz() {
    }

    public String getRzid() {
        return rzid;
    }

    public void setRzid(String rzid) {
        this.rzid = rzid;
    }

    public Date getCzrq() {
        return czrq;
    }

    public void setCzrq(Date czrq) {
        this.czrq = czrq;
    }

    public String getCzdyff() {
        return czdyff;
    }

    public void setCzdyff(String czdyff) {
        this.czdyff = czdyff;
    }

    public String getFfcs() {
        return ffcs;
    }

    public void setFfcs(String ffcs) {
        this.ffcs = ffcs;
    }

    public String getFfms() {
        return ffms;
    }

    public void setFfms(String ffms) {
        this.ffms = ffms;
    }
}
