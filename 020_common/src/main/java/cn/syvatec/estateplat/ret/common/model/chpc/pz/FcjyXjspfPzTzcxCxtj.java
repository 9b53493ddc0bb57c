/*
 * Plain mapped bean with no logic: cxtjid, marked @Id, is the row's key, and tzcxid ties the
 * condition to the notice query that owns it.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.pz;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A condition (查询条件) of a configured notice query, row of fcjy_xjspf_pz_tzcx_cxtj.
 */
@Table(name = "fcjy_xjspf_pz_tzcx_cxtj")
public class FcjyXjspfPzTzcxCxtj implements Serializable {

    @Id
    private String cxtjid;

    /**
     * The notice query's id; the shown-value and state rows carry the same tzcxid field to link to
     * that query.
     */
    private String tzcxid;

    public String getCxtjid() {
        return cxtjid;
    }

    public void setCxtjid(String cxtjid) {
        this.cxtjid = cxtjid;
    }

    public String getTzcxid() {
        return tzcxid;
    }

    public void setTzcxid(String tzcxid) {
        this.tzcxid = tzcxid;
    }
}
