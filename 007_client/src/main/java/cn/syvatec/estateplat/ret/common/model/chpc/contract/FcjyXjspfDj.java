package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A freeze (冻结) of houses of a building: the houses (hids, comma-separated) and its state, row of fcjy_xjspf_dj.
 */
@Table(name = "fcjy_xjspf_dj")
public class FcjyXjspfDj implements Serializable {

    @Id
    private String djid;
    private String ljzid;
    private String hids;
    private String zt;

    public String getDjid() {
        return djid;
    }

    public void setDjid(String djid) {
        this.djid = djid;
    }

    public String getLjzid() {
        return ljzid;
    }

    public void setLjzid(String ljzid) {
        this.ljzid = ljzid;
    }

    public String getHids() {
        return hids;
    }

    public void setHids(String hids) {
        this.hids = hids;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }
}
