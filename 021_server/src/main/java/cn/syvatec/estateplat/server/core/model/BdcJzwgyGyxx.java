package cn.syvatec.estateplat.server.core.model;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 建筑物共有信息 (bdc_jzwgy_gyxx): a common part of the building right qlid (BdcJzwgy): its number (the unit's,
 * jzbh), name, floor area and shared land area, made from a project's approval information by BdcJzwgyService.
 */
@Table(name = "bdc_jzwgy_gyxx")
public class BdcJzwgyGyxx implements Serializable {
    @Id
    private String gyxxid;
    private String qlid;
    private String jzbh;
    private String jzwmc;
    private Double jzmj;
    private Double fttdmj;

    public String getGyxxid() {
        return gyxxid;
    }

    public void setGyxxid(String gyxxid) {
        this.gyxxid = gyxxid;
    }

    public String getQlid() {
        return qlid;
    }

    public void setQlid(String qlid) {
        this.qlid = qlid;
    }

    public String getJzbh() {
        return jzbh;
    }

    public void setJzbh(String jzbh) {
        this.jzbh = jzbh;
    }

    public String getJzwmc() {
        return jzwmc;
    }

    public void setJzwmc(String jzwmc) {
        this.jzwmc = jzwmc;
    }

    public Double getJzmj() {
        return jzmj;
    }

    public void setJzmj(Double jzmj) {
        this.jzmj = jzmj;
    }

    public Double getFttdmj() {
        return fttdmj;
    }

    public void setFttdmj(Double fttdmj) {
        this.fttdmj = fttdmj;
    }
}
