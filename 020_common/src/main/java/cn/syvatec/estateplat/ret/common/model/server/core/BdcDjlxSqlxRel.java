/*
 * Maps one row of bdc_djlx_sqlx_rel, which links a djlxdm code to a sqlxdm code under a String id,
 * using plain accessors only.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 登记类型，申请类型关联表
 */
@Table(name = "bdc_djlx_sqlx_rel")
public class BdcDjlxSqlxRel {
    @Id
    private String id;
    private String djlxdm;
    private String sqlxdm;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDjlxdm() {
        return djlxdm;
    }

    public void setDjlxdm(String djlxdm) {
        this.djlxdm = djlxdm;
    }

    public String getSqlxdm() {
        return sqlxdm;
    }

    public void setSqlxdm(String sqlxdm) {
        this.sqlxdm = sqlxdm;
    }
}
