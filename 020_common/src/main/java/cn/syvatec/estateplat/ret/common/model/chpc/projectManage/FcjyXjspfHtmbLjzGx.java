/*
 * Represents one row of fcjy_xjspf_htmbljzgx, which pairs a kfsmbid with an ljzid under its own
 * gxid key; FcjyXjspfHtmbXmGx has the same shape but pairs kfsmbid with xmid.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.projectManage;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_xjspf_htmbljzgx")
public class FcjyXjspfHtmbLjzGx implements Serializable {
    /**
     * The key is gxid, not the kfsmbid and ljzid pair, so the row is addressed by gxid alone.
     */
    @Id
    private String gxid;
    private String kfsmbid;
    private String ljzid;

    public FcjyXjspfHtmbLjzGx() {}

    public String getGxid() {
        return gxid;
    }

    public void setGxid(String gxid) {
        this.gxid = gxid;
    }

    public String getKfsmbid() {
        return kfsmbid;
    }

    public void setKfsmbid(String kfsmbid) {
        this.kfsmbid = kfsmbid;
    }

    public String getLjzid() {
        return ljzid;
    }

    public void setLjzid(String ljzid) {
        this.ljzid = ljzid;
    }
}
