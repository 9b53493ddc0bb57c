/*
 * Five String fields, each declared just before its hand-written getter and setter. With no
 * equals, hashCode or toString defined, instances compare by identity, unlike the Lombok classes
 * next to it.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;

public class RequestCxHtxxEntity implements Serializable {
    /**
     * Every field starts null, and nothing here checks format or presence, so callers must handle
     * a value that was never set.
     */
    private String cqzh;

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }
    private String qlrzjh;

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }
    private String sqlx;

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }
    private String zsly;

    public String getZsly() {
        return zsly;
    }

    public void setZsly(String zsly) {
        this.zsly = zsly;
    }
    private String bdcdybh;

    public String getBdcdybh() {
        return bdcdybh;
    }

    public void setBdcdybh(String bdcdybh) {
        this.bdcdybh = bdcdybh;
    }
}
