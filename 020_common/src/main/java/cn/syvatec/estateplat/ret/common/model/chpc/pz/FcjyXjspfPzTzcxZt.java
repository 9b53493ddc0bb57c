/*
 * Plain mapped bean: tzcxztid, marked @Id, keys the state row and tzcxid names its notice query;
 * operation rows point back at a state through their own tzcxztid field.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.pz;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A state (状态) of a configured notice query, row of fcjy_xjspf_pz_tzcx_zt.
 */
@Table(name = "fcjy_xjspf_pz_tzcx_zt")
public class FcjyXjspfPzTzcxZt implements Serializable {

    @Id
    private String tzcxztid;

    private String tzcxid;

    public String getTzcxztid() {
        return tzcxztid;
    }

    public void setTzcxztid(String tzcxztid) {
        this.tzcxztid = tzcxztid;
    }

    public String getTzcxid() {
        return tzcxid;
    }

    public void setTzcxid(String tzcxid) {
        this.tzcxid = tzcxid;
    }
}
