/*
 * Carries one row of the fcjy_xjspf_czxx table: an id plus six string columns. Each column is read
 * and written through its own getter and setter with no checks or conversion, so any value, null
 * included, passes through unchanged.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.projectManage;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_xjspf_czxx")
public class FcjyXjspfCzxx implements Serializable {
    /**
     * czxxid carries the id marker that the mapping layer matches rows on; the class assigns it no
     * value itself, so it stays null until a caller sets it.
     */
    @Id
    private String czxxid;
    private String lx;
    private String zt;
    private String czbm;
    private String jd;
    private String qzt;
    private String hzt;

    public FcjyXjspfCzxx() {
    }

    public String getCzxxid() {
        return czxxid;
    }

    public void setCzxxid(String czxxid) {
        this.czxxid = czxxid;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getCzbm() {
        return czbm;
    }

    public void setCzbm(String czbm) {
        this.czbm = czbm;
    }

    public String getJd() {
        return jd;
    }

    public void setJd(String jd) {
        this.jd = jd;
    }

    public String getHzt() {
        return hzt;
    }

    public void setHzt(String hzt) {
        this.hzt = hzt;
    }

    public String getQzt() {
        return qzt;
    }

    public void setQzt(String qzt) {
        this.qzt = qzt;
    }
}
