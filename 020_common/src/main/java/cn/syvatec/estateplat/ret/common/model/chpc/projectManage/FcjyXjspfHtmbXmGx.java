/*
 * Represents one row of fcjy_xjspf_htmbxmgx that pairs a kfsmbid with an xmid, keyed by gxid; it
 * matches FcjyXjspfHtmbLjzGx field for field except for the second id.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.projectManage;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_xjspf_htmbxmgx")
public class FcjyXjspfHtmbXmGx implements Serializable {

    /**
     * Only gxid carries the id marker; kfsmbid and xmid are ordinary columns.
     */
    @Id
    private String gxid;
    private String kfsmbid;
    private String xmid;

    public FcjyXjspfHtmbXmGx(){}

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

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }
}
