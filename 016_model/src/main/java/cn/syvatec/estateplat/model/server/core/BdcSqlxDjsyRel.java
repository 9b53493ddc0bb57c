/*
 * Holds one row of bdc_sqlx_djsy_rel as a bean keyed by relid, pairing a sqlx value with a djsy
 * value through plain accessors.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 申请类型与登记事由的关系: 申请类型 sqlx 的登记事由 djsy.
 */
@Table(name = "bdc_sqlx_djsy_rel")
public class BdcSqlxDjsyRel implements Serializable {
    @Id
    private String relid;
    /**
     * Neither sqlx nor djsy is a key, so nothing here stops the same pair from appearing in
     * several rows.
     */
    private String sqlx;
    private String djsy;

    public String getRelid() {
        return relid;
    }

    public void setRelid(String relid) {
        this.relid = relid;
    }

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public String getDjsy() {
        return djsy;
    }

    public void setDjsy(String djsy) {
        this.djsy = djsy;
    }
}
