package cn.syvatec.estateplat.server.core.model;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 字典: 项目土地 (bdc_zd_xmtd), the kinds of land record (xmtddm of bdc_xmtd) that a project's land form offers.
 */
@Table(name = "bdc_zd_xmtd")
public class BdcZdXmtd implements Serializable {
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
