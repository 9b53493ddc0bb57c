/*
 * Maps one bdc_zd_sqlx row to three Strings, the @Id dm, mc and wdid, all passed through
 * unchanged.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 字典: 申请类型
 */
@Table(name = "bdc_zd_sqlx")
public class BdcZdSqlx implements Serializable {
    @Id
    private String dm;
    private String mc;
    /**
     * wdid is a plain String beside the key, with no relation declared to any other table.
     */
    private String wdid;

    public String getDm() {
        return dm;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getWdid() {
        return wdid;
    }

    public void setWdid(String wdid) {
        this.wdid = wdid;
    }
}
