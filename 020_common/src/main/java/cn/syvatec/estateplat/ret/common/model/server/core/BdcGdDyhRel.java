/*
 * Maps one row of gd_dyh_rel, which links a bdcdyh to tdid, gdid and djid under a relid key, as a
 * plain bean that does not implement Serializable.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 不动产单元号关联表
 */
@Table(name = "gd_dyh_rel")
public class BdcGdDyhRel {

    @Id
    private String relid; //主键
    private String bdcdyh;//不动产单元号
    private String tdid; //土地ID
    /**
     * Like the other link fields, gdid is a plain String set by callers and is not checked against
     * any table here.
     */
    private String gdid;
    private String djid; //登记ID

    public String getTdid() {
        return tdid;
    }

    public void setTdid(String tdid) {
        this.tdid = tdid;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getGdid() {
        return gdid;
    }

    public void setGdid(String gdid) {
        this.gdid = gdid;
    }

    public String getRelid() {
        return relid;
    }

    public void setRelid(String relid) {
        this.relid = relid;
    }

    public String getDjid() {
        return djid;
    }

    public void setDjid(String djid) {
        this.djid = djid;
    }
}
