/*
 * Holds one row of bdc_bdcdjb_bhqk as a plain bean: seven private fields, each with a getter that
 * returns it and a setter that stores its argument as given, with no checks.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 登记簿变化情况: a change written in a registration book (bdc_bdcdjb) by a project.
 */
@Table(name = "bdc_bdcdjb_bhqk")
public class BdcBdcdjbBhqk implements Serializable {
    @Id
    private String bhqkid;
    private String djbid;
    private String proid;
    private String bhnr;
    private String bhyy;
    /**
     * The Date is kept by reference: setBhsj and getBhsj pass the same object in and out, so
     * changing a returned Date changes this bean too.
     */
    private Date bhsj;
    private String dbr;

    public String getBhqkid() {
        return bhqkid;
    }

    public void setBhqkid(String bhqkid) {
        this.bhqkid = bhqkid;
    }

    public String getDjbid() {
        return djbid;
    }

    public void setDjbid(String djbid) {
        this.djbid = djbid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getBhnr() {
        return bhnr;
    }

    public void setBhnr(String bhnr) {
        this.bhnr = bhnr;
    }

    public String getBhyy() {
        return bhyy;
    }

    public void setBhyy(String bhyy) {
        this.bhyy = bhyy;
    }

    public Date getBhsj() {
        return bhsj;
    }

    public void setBhsj(Date bhsj) {
        this.bhsj = bhsj;
    }

    public String getDbr() {
        return dbr;
    }

    public void setDbr(String dbr) {
        this.dbr = dbr;
    }
}
