/*
 * Serializable record for table bdc_sqlx_djyy_rel with the key id and two String values, sqlxdm
 * and djyy, all passed through plain accessors.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_sqlx_djyy_rel")
public class BdcSqlxDjyyRel implements Serializable {
    /**
     * 主键id
     */
    @Id
    private String id;

    /**
     * 申请类型代码
     */
    private String sqlxdm;

    /**
     * 登记原因
     */
    private String djyy;

    /**
     * Explicit no-arg constructor; it keeps no-arg instantiation available even if other
     * constructors are added later.
     */
    public BdcSqlxDjyyRel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSqlxdm() {
        return sqlxdm;
    }

    public void setSqlxdm(String sqlxdm) {
        this.sqlxdm = sqlxdm;
    }

    public String getDjyy() {
        return djyy;
    }

    public void setDjyy(String djyy) {
        this.djyy = djyy;
    }
}
