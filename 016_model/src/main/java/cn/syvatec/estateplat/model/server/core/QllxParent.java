/*
 * Supplies shared fields and accessors that satisfy the Qllx and QllxVo contracts, so code can
 * handle such an object through those interfaces. qlid is the @Id key. qlid, proid and bdcdyid are
 * public fields that also have accessors, so writing those fields directly bypasses the setters.
 * No @Table is declared here, so this class binds no table name itself.
 */
package cn.syvatec.estateplat.model.server.core;

import cn.syvatec.estateplat.ret.common.model.server.core.Qllx;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;

public class QllxParent implements Qllx,Serializable,QllxVo {

    /**
     * qlid has no generation annotation, so it stays null until set through setQlid or the public
     * field.
     */
    @Id
    public String qlid;
    public String proid;
    public String bdcdyid;
    private String ywh;
    /**
     * qszt and cxzt are boxed Integers, so they read as null until set. Unboxing them without a
     * check throws NullPointerException.
     */
    private Integer qszt;
    private String qllx;
    private String dbr;
    private Date djsj;
    /**
     * qlqssj and qljssj are stored separately and shared by reference with callers. Nothing here
     * checks their order.
     */
    private Date qlqssj;
    private Date qljssj;
    private String gyqk;
    private String qlqtzk;
    private Integer cxzt;

    public Integer getCxzt() {
        return cxzt;
    }

    public void setCxzt(Integer cxzt) {
        this.cxzt = cxzt;
    }

    public Date getQlqssj() {
        return qlqssj;
    }

    public void setQlqssj(Date qlqssj) {
        this.qlqssj = qlqssj;
    }

    public Date getQljssj() {
        return qljssj;
    }

    public void setQljssj(Date qljssj) {
        this.qljssj = qljssj;
    }

    public Integer getQszt() {
        return qszt;
    }

    public void setQszt(Integer qszt) {
        this.qszt = qszt;
    }

    public String getYwh() {
        return ywh;
    }

    @Override
    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public String getQlid() {
        return qlid;
    }

    public void setQlid(String qlid) {
        this.qlid = qlid;
    }

    public String getProid() {
        return proid;
    }

    @Override
    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getBdcdyid() {
        return bdcdyid;
    }

    public void setBdcdyid(String bdcdyid) {
        this.bdcdyid = bdcdyid;
    }

    public String getQllx() {
        return qllx;
    }

    public void setQllx(String qllx) {
        this.qllx = qllx;
    }

    public String getDbr() {
        return dbr;
    }

    @Override
    public void setDbr(String dbr) {
        this.dbr = dbr;
    }

    public Date getDjsj() {
        return djsj;
    }

    public void setDjsj(Date djsj) {
        this.djsj = djsj;
    }

    @Override
    public String getFj() {
        return null;
    }

    @Override
    public void setFj(String fj) {

    }

    public String getGyqk() {
        return gyqk;
    }

    @Override
    public void setGyqk(String gyqk) {
        this.gyqk=gyqk;
    }

    public String getQlqtzk() {
        return qlqtzk;
    }

    @Override
    public void setQlqtzk(String qlqtzk) {
        this.qlqtzk=qlqtzk;
    }
}
