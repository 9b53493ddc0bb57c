package cn.syvatec.estateplat.ret.common.model.chpc.pz;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * An operation (操作) of a state of a configured notice query, row of fcjy_xjspf_pz_tzcx_zt_cz.
 */
@Table(name = "fcjy_xjspf_pz_tzcx_zt_cz")
public class FcjyXjspfPzTzcxZtCz implements Serializable {

    @Id
    private String tzcxztczid;

    private String tzcxztid;

    public String getTzcxztczid() {
        return tzcxztczid;
    }

    public void setTzcxztczid(String tzcxztczid) {
        this.tzcxztczid = tzcxztczid;
    }

    public String getTzcxztid() {
        return tzcxztid;
    }

    public void setTzcxztid(String tzcxztid) {
        this.tzcxztid = tzcxztid;
    }
}
