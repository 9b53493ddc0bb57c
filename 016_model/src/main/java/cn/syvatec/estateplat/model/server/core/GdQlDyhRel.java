/*
 * Plain mutable row of gd_ql_dyh_rel: six String columns, each read and written by an unchecked
 * getter and setter, so any of them may be null, with relid carrying @Id. No serialVersionUID is
 * declared, so Java serialization derives one from the class shape, and adding or renaming a field
 * makes older serialized copies unreadable.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 过渡数据: 权利与不动产单元号关系
 */
@Table(name = "gd_ql_dyh_rel")
public class GdQlDyhRel implements Serializable {
    /**
     * Only relid is marked as key; qlid, tdqlid, djid and bdcdyh are bare strings with no mapped
     * association, so nothing here keeps them pointing at existing rows.
     */
    @Id
    private String relid;
    private String bdcdyh;
    private String bdclx;
    private String djid;
    private String qlid;
    private String tdqlid;

    public String getRelid() {
        return relid;
    }

    public void setRelid(String relid) {
        this.relid = relid;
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

    public String getDjid() {
        return djid;
    }

    public void setDjid(String djid) {
        this.djid = djid;
    }

    public String getQlid() {
        return qlid;
    }

    public void setQlid(String qlid) {
        this.qlid = qlid;
    }

    public String getTdqlid() {
        return tdqlid;
    }

    public void setTdqlid(String tdqlid) {
        this.tdqlid = tdqlid;
    }
}
