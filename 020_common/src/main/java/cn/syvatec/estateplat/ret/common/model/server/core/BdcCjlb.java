/*
 * Holds one row of bdc_cjlb as a Serializable bean: cjid is the key, cysj is a Date, and the other
 * seven fields are Strings, each read and written through a plain accessor with no checks.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_cjlb")
public class BdcCjlb implements Serializable {
    @Id
    private String cjid;
    private String bh;
    private String zl;
    private Date cysj;
    private String cyr;
    private String bz;
    private String sqr;
    /**
     * pc and zsbh are Strings, so a value such as "0012" keeps its leading zeros and is compared
     * as text.
     */
    private String pc;//批次
    private String zsbh;//证书编号
    public String getCjid() {
        return cjid;
    }

    public void setCjid(String cjid) {
        this.cjid = cjid;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public Date getCysj() {
        return cysj;
    }

    public void setCysj(Date cysj) {
        this.cysj = cysj;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getSqr() {
        return sqr;
    }

    public void setSqr(String sqr) {
        this.sqr = sqr;
    }

    public String getCyr() {
        return cyr;
    }

    public void setCyr(String cyr) {
        this.cyr = cyr;
    }

    public String getPc() {
        return pc;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public String getZsbh() {
        return zsbh;
    }

    public void setZsbh(String zsbh) {
        this.zsbh = zsbh;
    }
}
