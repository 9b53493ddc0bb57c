/*
 * Serializable record for table bdc_sqlx_djzx_rel holding the key id plus sqlxdm and djzxdm, each
 * a String stored and returned unchanged.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_sqlx_djzx_rel")
public class BdcSqlxDjzxRel implements Serializable {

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
     * 登记子项代码
     */
    private String djzxdm;

    /**
     * Declared explicitly so a no-arg constructor survives if further constructors are written; it
     * sets nothing, leaving all three fields null.
     */
    public BdcSqlxDjzxRel() {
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

    public String getDjzxdm() {
        return djzxdm;
    }

    public void setDjzxdm(String djzxdm) {
        this.djzxdm = djzxdm;
    }

}
