/*
 * Plain mapped bean with no logic: tczid, marked @Id, keys the shown-value row, and tzcxid names
 * the notice query it belongs to.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.pz;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A shown value (弹出值) of a configured notice query, row of fcjy_xjspf_pz_tzcx_tcz.
 */
@Table(name = "fcjy_xjspf_pz_tzcx_tcz")
public class FcjyXjspfPzTzcxTcz implements Serializable {

    @Id
    private String tczid;

    /**
     * The same link field the condition and state rows carry, so all three kinds of rows can be
     * selected by one tzcxid.
     */
    private String tzcxid;

    public String getTczid() {
        return tczid;
    }

    public void setTczid(String tczid) {
        this.tczid = tczid;
    }

    public String getTzcxid() {
        return tzcxid;
    }

    public void setTzcxid(String tzcxid) {
        this.tzcxid = tzcxid;
    }
}
