/*
 * Maps one row of fcjy_xjspf_ljzxsrygx to a bean of five Strings keyed by gxid, read and written
 * through plain accessors.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.projectManage;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Salesperson (ryid, rymc) of a building (ljzid), row of fcjy_xjspf_ljzxsrygx.
 */
@Table(name = "fcjy_xjspf_ljzxsrygx")
public class FcjyXjspfLjzxsrygx implements Serializable {

    @Id
    private String gxid;

    private String ljzid;

    private String ryid;

    /**
     * rymc and xmmc are plain copies set beside the ids; they show whatever was stored and are not
     * looked up from ryid.
     */
    private String rymc;

    private String xmmc;

    public String getGxid() {
        return gxid;
    }

    public void setGxid(String gxid) {
        this.gxid = gxid;
    }

    public String getLjzid() {
        return ljzid;
    }

    public void setLjzid(String ljzid) {
        this.ljzid = ljzid;
    }

    public String getRyid() {
        return ryid;
    }

    public void setRyid(String ryid) {
        this.ryid = ryid;
    }

    public String getRymc() {
        return rymc;
    }

    public void setRymc(String rymc) {
        this.rymc = rymc;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }
}
