/*
 * Maps one row of table bdc_xt_sjcl onto a serializable bean keyed by sjclid through @Id. Eight
 * fields are public and can be read or assigned directly, bypassing their accessors. yjfs, fyjfs,
 * gxfs and sfys are private and reachable only through getters and setters.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_xt_sjcl")
public class BdcXtSjcl implements Serializable {
    @Id
    public String sjclid;
    public String clmc;
    public String sqlx;
    public String cllx;
    /**
     * mrfs and xh are boxed Integer, so they can be null. Unboxing a null into int, as in int n =
     * getXh(), throws NullPointerException.
     */
    public Integer mrfs;
    public String djzx;
    public Integer xh;
    public String dwdm;
    /**
     * yjfs, fyjfs and gxfs follow the same rule: each starts null and its setter accepts null, so
     * arithmetic on them needs a null check first.
     */
    private Integer yjfs;
    private Integer fyjfs;
    private Integer gxfs;
    private String sfys;

    public String getSjclid() {
        return sjclid;
    }

    public void setSjclid(String sjclid) {
        this.sjclid = sjclid;
    }

    public String getClmc() {
        return clmc;
    }

    public void setClmc(String clmc) {
        this.clmc = clmc;
    }

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public String getCllx() {
        return cllx;
    }

    public void setCllx(String cllx) {
        this.cllx = cllx;
    }

    public Integer getMrfs() {
        return mrfs;
    }

    public void setMrfs(Integer mrfs) {
        this.mrfs = mrfs;
    }

    public String getDjzx() {
        return djzx;
    }

    public void setDjzx(String djzx) {
        this.djzx = djzx;
    }

    public Integer getXh() {
        return xh;
    }

    public void setXh(Integer xh) {
        this.xh = xh;
    }

    public String getDwdm() {
        return dwdm;
    }

    public void setDwdm(String dwdm) {
        this.dwdm = dwdm;
    }

    public Integer getYjfs() {
        return yjfs;
    }

    public void setYjfs(Integer yjfs) {
        this.yjfs = yjfs;
    }

    public Integer getFyjfs() {
        return fyjfs;
    }

    public void setFyjfs(Integer fyjfs) {
        this.fyjfs = fyjfs;
    }

    public Integer getGxfs() {
        return gxfs;
    }

    public void setGxfs(Integer gxfs) {
        this.gxfs = gxfs;
    }

    public String getSfys() {
        return sfys;
    }

    public void setSfys(String sfys) {
        this.sfys = sfys;
    }
}
