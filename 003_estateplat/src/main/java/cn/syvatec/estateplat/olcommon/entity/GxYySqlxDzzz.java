/*
 * Plain mutable bean that the JPA @Table annotation maps to the table gx_yy_sqlx_dzzz. It holds
 * one String per column, with id as the primary key, and has no logic, so each getter returns
 * exactly what its setter stored.
 */
package cn.syvatec.estateplat.olcommon.entity;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "gx_yy_sqlx_dzzz")
public class GxYySqlxDzzz {


    @Id
    private String id;
    private String sqlxdm;
    private String itemId;
    private String qlrsfcx;
    private String ywrsfcx;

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

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getQlrsfcx() {
        return qlrsfcx;
    }

    public void setQlrsfcx(String qlrsfcx) {
        this.qlrsfcx = qlrsfcx;
    }

    public String getYwrsfcx() {
        return ywrsfcx;
    }

    public void setYwrsfcx(String ywrsfcx) {
        this.ywrsfcx = ywrsfcx;
    }
}
