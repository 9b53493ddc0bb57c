/*
 * Maps table bdc_bdcdy to a bean keyed by bdcdyid whose fields are all Strings. It implements
 * InsertVo and Serializable, and its accessors store and return values unchanged with no checks.
 */
package cn.syvatec.estateplat.model.server.core;

import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 不动产单元
 */
@Table(name = "bdc_bdcdy")
public class BdcBdcdy implements Serializable, InsertVo {
    @Id
    private String bdcdyid;
    private String bdcdyfwlx;
    /**
     * bdcdyh and the key bdcdyid are separate fields, so setting one leaves the other as it was.
     */
    private String bdcdyh;
    private String bdclx;
    private String bz;
    private String djbid;
    private String fwbm;

    public String getBdcdyid() {
        return bdcdyid;
    }

    public void setBdcdyid(String bdcdyid) {
        this.bdcdyid = bdcdyid;
    }

    public String getBdcdyfwlx() {
        return bdcdyfwlx;
    }

    public void setBdcdyfwlx(String bdcdyfwlx) {
        this.bdcdyfwlx = bdcdyfwlx;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getBdclx() {
        return bdclx;
    }

    public void setBdclx(String bdclx) {
        this.bdclx = bdclx;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getDjbid() {
        return djbid;
    }

    public void setDjbid(String djbid) {
        this.djbid = djbid;
    }

    public String getFwbm() {
        return fwbm;
    }

    public void setFwbm(String fwbm) {
        this.fwbm = fwbm;
    }
}
