/*
 * Holds one row of bdc_bdclx_sqlx_rel, linking three code values (bdclxdm, djlxdm and sqlxdm)
 * under a single id. It is a plain Serializable bean with a getter and setter per field and no
 * checks.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_bdclx_sqlx_rel")
public class BdcBdclxSqlxRel implements Serializable {
    /**
     * id is the primary key; the three codes are free strings and nothing here validates them.
     */
    @Id
    private String id;
    private String bdclxdm;
    private String djlxdm;
    private String sqlxdm;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBdclxdm() {
        return bdclxdm;
    }

    public void setBdclxdm(String bdclxdm) {
        this.bdclxdm = bdclxdm;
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
