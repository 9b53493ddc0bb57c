/*
 * Holds one row of bdc_td as a two-field bean keyed by tdid and usable as an InsertVo; zdzhh is
 * stored and returned as given, with no checks.
 */
package cn.syvatec.estateplat.model.server.core;

import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 土地
 */
@Table(name = "bdc_td")
public class BdcTd implements Serializable, InsertVo {
    @Id
    private String tdid;
    private String zdzhh;

    public String getTdid() {
        return tdid;
    }

    public void setTdid(String tdid) {
        this.tdid = tdid;
    }

    public String getZdzhh() {
        return zdzhh;
    }

    public void setZdzhh(String zdzhh) {
        this.zdzhh = zdzhh;
    }
}
