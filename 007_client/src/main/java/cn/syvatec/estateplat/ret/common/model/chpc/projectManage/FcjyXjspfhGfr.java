/*
 * Holds one buyer row for a single house (hid), keyed by gfrid; FcjyXjspfhGfrServiceImpl selects
 * these rows by hid and, when given, by zt.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.projectManage;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A buyer (购房人) registered for a house, by the kind and number of the identity paper, row of fcjy_xjspf_h_gfr.
 */
@Table(name = "fcjy_xjspf_h_gfr")
public class FcjyXjspfhGfr implements Serializable {

    @Id
    private String gfrid;
    /**
     * One house id per row, unlike the comma-joined hids of contract rows; a house with several
     * buyers has several rows.
     */
    private String hid;
    private String gfrmc;
    private String zjlx;
    private String zjhm;
    /**
     * An Integer, so it can be null; the service skips its zt filter when its argument is null,
     * which matches every state.
     */
    private Integer zt;

    public String getGfrid() {
        return gfrid;
    }

    public void setGfrid(String gfrid) {
        this.gfrid = gfrid;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getGfrmc() {
        return gfrmc;
    }

    public void setGfrmc(String gfrmc) {
        this.gfrmc = gfrmc;
    }

    public String getZjlx() {
        return zjlx;
    }

    public void setZjlx(String zjlx) {
        this.zjlx = zjlx;
    }

    public String getZjhm() {
        return zjhm;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    public Integer getZt() {
        return zt;
    }

    public void setZt(Integer zt) {
        this.zt = zt;
    }
}
