/*
 * Maps one bdc_zd_fwlx row to two Strings, the @Id dm and mc, with plain getters and setters and
 * default serialization.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 字典: 房屋类型
 */
@Table(name = "bdc_zd_fwlx")
public class BdcZdFwlx implements Serializable {
    @Id
    private String dm;
    private String mc;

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
}
