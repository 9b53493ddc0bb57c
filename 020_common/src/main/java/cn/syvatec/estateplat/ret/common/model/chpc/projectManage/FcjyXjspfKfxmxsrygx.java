/*
 * Maps one row of fcjy_xjspf_kfxmxsrygx to a bean of three Strings keyed by gxid, with plain
 * accessors and no checks.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.projectManage;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Salesperson (ryid) of a development project (xmid), row of fcjy_xjspf_kfxmxsrygx.
 */
@Table(name = "fcjy_xjspf_kfxmxsrygx")
public class FcjyXjspfKfxmxsrygx implements Serializable {

    @Id
    private String gxid;

    /**
     * Only gxid is marked as the key, so nothing here stops two rows from holding the same xmid
     * and ryid pair.
     */
    private String xmid;

    private String ryid;

    public String getGxid() {
        return gxid;
    }

    public void setGxid(String gxid) {
        this.gxid = gxid;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getRyid() {
        return ryid;
    }

    public void setRyid(String ryid) {
        this.ryid = ryid;
    }
}
