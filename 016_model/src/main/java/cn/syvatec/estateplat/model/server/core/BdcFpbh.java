/*
 * Holds one row of table bdc_fpbh as a plain bean. Each private field has a matching getter and
 * setter that store and return the value as given, with no checks, defaults or derived fields, so
 * every field stays null until a setter or the mapper fills it.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 发票编号 (bdc_fpbh): the invoice numbers that 021_server's invoice number management issues, each used by a fee
 * record (bdc_sfxx.fph).
 */
@Table(name = "bdc_fpbh")
public class BdcFpbh implements Serializable {
    @Id
    private String fphid;
    private String fpbh;
    private String syqk;
    private String syr;
    /**
     * getSysj and getCjsj return the stored Date object itself, so a caller that mutates it
     * changes this record too.
     */
    private Date sysj;
    private String userid;
    private String cjr;
    private Date cjsj;

    public String getFphid() {
        return fphid;
    }

    public void setFphid(String fphid) {
        this.fphid = fphid;
    }

    public String getFpbh() {
        return fpbh;
    }

    public void setFpbh(String fpbh) {
        this.fpbh = fpbh;
    }

    public String getSyqk() {
        return syqk;
    }

    public void setSyqk(String syqk) {
        this.syqk = syqk;
    }

    public String getSyr() {
        return syr;
    }

    public void setSyr(String syr) {
        this.syr = syr;
    }

    public Date getSysj() {
        return sysj;
    }

    public void setSysj(Date sysj) {
        this.sysj = sysj;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCjr() {
        return cjr;
    }

    public void setCjr(String cjr) {
        this.cjr = cjr;
    }

    public Date getCjsj() {
        return cjsj;
    }

    public void setCjsj(Date cjsj) {
        this.cjsj = cjsj;
    }
}
