/*
 * Maps one row of table YCSL_HS_SYS to a plain bean: each field is bound by @Column to the
 * upper-case column of the same name, and each getter and setter pair only reads or writes its
 * field, with no checks or conversion.
 */
package cn.syvatec.estateplat.model.acceptance;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 *
 * "核税平台" YCSL_HS_SYS 涉及税费表
 * */
@Entity
@Table(name = "YCSL_HS_SYS")
public class YcslHsSys implements Serializable {

    @Column(name = "SYSID")
    @Id
    private String sysid;
    @Column(name = "JYUUID")
    private String jyuuid;
    @Column(name = "SWJGDM")
    private String swjgdm;
    @Column(name = "NSRSBH")
    private String nsrsbh;
    @Column(name = "DZSPHM")
    private String dzsphm;
    @Column(name = "BJ")
    private String bj;
    @Column(name = "QLRLB")
    private String qlrlb;
    /**
     * A boxed Double keeps a missing amount as null, and unboxing that null into a double throws
     * NullPointerException.
     */
    @Column(name = "JKJE")
    private Double jkje;

    public String getSysid() {
        return sysid;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }

    public String getJyuuid() {
        return jyuuid;
    }

    public void setJyuuid(String jyuuid) {
        this.jyuuid = jyuuid;
    }

    public String getSwjgdm() {
        return swjgdm;
    }

    public void setSwjgdm(String swjgdm) {
        this.swjgdm = swjgdm;
    }

    public String getNsrsbh() {
        return nsrsbh;
    }

    public void setNsrsbh(String nsrsbh) {
        this.nsrsbh = nsrsbh;
    }

    public String getDzsphm() {
        return dzsphm;
    }

    public void setDzsphm(String dzsphm) {
        this.dzsphm = dzsphm;
    }

    public String getBj() {
        return bj;
    }

    public void setBj(String bj) {
        this.bj = bj;
    }

    public String getQlrlb() {
        return qlrlb;
    }

    public void setQlrlb(String qlrlb) {
        this.qlrlb = qlrlb;
    }

    public Double getJkje() {
        return jkje;
    }

    public void setJkje(Double jkje) {
        this.jkje = jkje;
    }
}
