package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A split (待拆分) of houses of a building: the houses (hids, comma-separated) and its state, row of fcjy_xjspf_dqf.
 */
@Table(name = "fcjy_xjspf_dqf")
public class FcjyXjspfDqf implements Serializable {

    @Id
    private String dqid;
    private String ljzid;
    private String hids;
    private String zt;

    public String getDqid() {
        return dqid;
    }

    public void setDqid(String dqid) {
        this.dqid = dqid;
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
