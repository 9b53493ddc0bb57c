/*
 * Persistent record for the bdc_zd_xzlx table, keyed by dm, with xzlx and xzyy carried as plain
 * strings through unchecked getters and setters. It does not implement Serializable, so Java
 * serialization of an instance fails.
 */
package cn.syvatec.estateplat.model.server.core;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * @Description: (BdcZdXzlx)实体类
 */
@Table(name = "bdc_zd_xzlx")
public class BdcZdXzlx {

    /**
     * 代码
     */
    @Id
    private String dm;

    private String xzlx;

    private String xzyy;

    public String getDm() {
        return dm;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public String getXzlx() {
        return xzlx;
    }

    public void setXzlx(String xzlx) {
        this.xzlx = xzlx;
    }

    public String getXzyy() {
        return xzyy;
    }

    public void setXzyy(String xzyy) {
        this.xzyy = xzyy;
    }
}
