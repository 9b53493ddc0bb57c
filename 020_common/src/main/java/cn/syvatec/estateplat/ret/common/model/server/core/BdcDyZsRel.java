/*
 * Maps one row of bdc_dyzs_rel, which links a zsid to a bdcdyid under a relid key, as a
 * serializable bean with plain accessors. Nothing in this class stops the same zsid or bdcdyid
 * from appearing in many rows.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 不动产单元证书关联表
 */
@Table(name = "bdc_dyzs_rel")
public class BdcDyZsRel implements Serializable {
    @Id
    private String relid;//主键
    private String zsid;//证书ID
    private String bdcdyid;//不动产单元ID

    public String getRelid() {
        return relid;
    }

    public void setRelid(String relid) {
        this.relid = relid;
    }

    public String getZsid() {
        return zsid;
    }

    public void setZsid(String zsid) {
        this.zsid = zsid;
    }

    public String getBdcdyid() {
        return bdcdyid;
    }

    public void setBdcdyid(String bdcdyid) {
        this.bdcdyid = bdcdyid;
    }
}
