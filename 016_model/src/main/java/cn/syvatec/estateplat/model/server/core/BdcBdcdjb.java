/*
 * Maps table bdc_bdcdjb to a bean keyed by djbid, with proid and zdzhh as plain String columns. It
 * implements InsertVo as well as Serializable, so it can be passed wherever an InsertVo is
 * expected.
 */
package cn.syvatec.estateplat.model.server.core;

import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 不动产登记簿
 */
@Table(name = "bdc_bdcdjb")
public class BdcBdcdjb implements Serializable, InsertVo {
    @Id
    private String djbid;
    private String proid;
    private String zdzhh;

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

    public String getZdzhh() {
        return zdzhh;
    }

    public void setZdzhh(String zdzhh) {
        this.zdzhh = zdzhh;
    }
}
