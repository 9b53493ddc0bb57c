/*
 * Maps a row of bdc_xmzs_rel keyed by xmzsgxid and holding a zsid and a proid. Implementing
 * BdcProid exposes that proid to code typed against the interface.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_xmzs_rel")
public class BdcXmzsRel implements Serializable, BdcProid {

    @Id
    private String xmzsgxid;

    private String zsid;
    private String proid;

    public String getXmzsgxid() {
        return xmzsgxid;
    }

    public void setXmzsgxid(String xmzsgxid) {
        this.xmzsgxid = xmzsgxid;
    }

    public String getZsid() {
        return zsid;
    }

    public void setZsid(String zsid) {
        this.zsid = zsid;
    }

    @Override
    public String getProid() {
        return proid;
    }

    @Override
    public void setProid(String proid) {
        this.proid = proid;
    }
}
