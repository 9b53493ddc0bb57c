/*
 * Maps table bdc_bdcdysd to a bean keyed by bdcdyid, which is the same name BdcBdcdy uses for its
 * key. It holds two Date fields and three other String fields and, unlike BdcBdcdy, does not
 * implement InsertVo.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 不动产单元锁定
 */
@Table(name = "bdc_bdcdysd")
public class BdcBdcdySd implements Serializable {
    @Id
    private String bdcdyid;
    private String jsr;
    /**
     * jssj and sdsj are mutable Date objects held by reference, so changing a Date after passing
     * it to a setter, or one returned by a getter, also changes this record.
     */
    private Date jssj;
    private Date sdsj;
    private String xzyy;
    private String xzzt;

    public String getBdcdyid() {
        return bdcdyid;
    }

    public void setBdcdyid(String bdcdyid) {
        this.bdcdyid = bdcdyid;
    }

    public String getJsr() {
        return jsr;
    }

    public void setJsr(String jsr) {
        this.jsr = jsr;
    }

    public Date getJssj() {
        return jssj;
    }

    public void setJssj(Date jssj) {
        this.jssj = jssj;
    }

    public Date getSdsj() {
        return sdsj;
    }

    public void setSdsj(Date sdsj) {
        this.sdsj = sdsj;
    }

    public String getXzyy() {
        return xzyy;
    }

    public void setXzyy(String xzyy) {
        this.xzyy = xzyy;
    }

    public String getXzzt() {
        return xzzt;
    }

    public void setXzzt(String xzzt) {
        this.xzzt = xzzt;
    }
}
