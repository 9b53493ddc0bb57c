/*
 * Record class mapped by javax.persistence annotations to table fcjy_cyzt_rz, holding one row's
 * values as private fields with plain getters and setters and no logic. It implements InsertVo and
 * Serializable, and every field is a String or a Date, both serializable.
 */
package cn.syvatec.estateplat.employment.subject.log;

import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_cyzt_rz")
public class FcjyCyztRz implements InsertVo,Serializable{
    @Id
    private String rzid;
    private String czrmc;
    private String czrid;
    private Date czrq;
    private String czdyff;
    private String ffcs;
    private String ip;
    private String mac;
    private String jsjmc;


    public String getRzid() {
        return rzid;
    }

    public void setRzid(String rzid) {
        this.rzid = rzid;
    }

    public String getCzrmc() {
        return czrmc;
    }

    public void setCzrmc(String czrmc) {
        this.czrmc = czrmc;
    }

    public String getCzrid() {
        return czrid;
    }

    public void setCzrid(String czrid) {
        this.czrid = czrid;
    }

    /**
     * The stored Date is returned as is, not copied, so a caller changing it changes this record.
     */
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

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getJsjmc() {
        return jsjmc;
    }

    public void setJsjmc(String jsjmc) {
        this.jsjmc = jsjmc;
    }
}
