/*
 * Holds one row of fcjy_xjspf_rz, keyed by rzid, with getter and setter pairs that store and
 * return values unchanged. Apart from the Date czrq, every field is a String, so ip and mac are
 * kept as text with no format check or parsing.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.projectManage;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_xjspf_rz")
public class FcjyXjspfRz implements Serializable {

    @Id
    private String rzid;
    private String czrmc;
    private String czrid;
    /**
     * The only Date here, stored by reference. A caller that later changes the Date it passed in
     * also changes this record.
     */
    private Date czrq;
    private String czdyff;
    /**
     * ffcs and ffms are plain Strings with no length check in this class.
     */
    private String ffcs;
    private String ip;
    private String mac;
    private String jsjmc;
    private String ffms;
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

    public String getFfms() {
        return ffms;
    }

    public void setFfms(String ffms) {
        this.ffms = ffms;
    }
}
