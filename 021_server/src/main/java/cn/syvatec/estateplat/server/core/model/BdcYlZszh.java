/*
 * JPA-annotated, serializable row of bdc_yl_zszh keyed by zszhid, with plain accessors that
 * neither check nor convert any value.
 */
package cn.syvatec.estateplat.server.core.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 预留证书号: a certificate number made beforehand (bdcqzh, its serial zhlsh, of the kind zstype, the unit dwdm and the
 * year nf), unused (syqk 0) until a project proid takes it (syqk 1).
 */
@Table(name = "bdc_yl_zszh")
public class BdcYlZszh implements Serializable {
    @Id
    private String zszhid;
    /**
     * A plain string id of the project; no relation mapping ties it to a project entity.
     */
    private String proid;
    private String bdcqzh;
    /**
     * The serial is held as a String, so in Java it compares as text: "10" sorts before "9".
     */
    private String zhlsh;
    private String zstype;
    /**
     * The usage state is a String code, so it is compared as text, not as a number or boolean.
     */
    private String syqk;
    private String dwdm;
    /**
     * The year is held as text, not as a number.
     */
    private String nf;
    /**
     * Neither the creator nor the creation time is filled by the entity itself; callers set both.
     */
    private String cjr;
    private Date cjsj;

    public String getZszhid() {
        return zszhid;
    }

    public void setZszhid(String zszhid) {
        this.zszhid = zszhid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getBdcqzh() {
        return bdcqzh;
    }

    public void setBdcqzh(String bdcqzh) {
        this.bdcqzh = bdcqzh;
    }

    public String getZhlsh() {
        return zhlsh;
    }

    public void setZhlsh(String zhlsh) {
        this.zhlsh = zhlsh;
    }

    public String getZstype() {
        return zstype;
    }

    public void setZstype(String zstype) {
        this.zstype = zstype;
    }

    public String getSyqk() {
        return syqk;
    }

    public void setSyqk(String syqk) {
        this.syqk = syqk;
    }

    public String getDwdm() {
        return dwdm;
    }

    public void setDwdm(String dwdm) {
        this.dwdm = dwdm;
    }

    public String getNf() {
        return nf;
    }

    public void setNf(String nf) {
        this.nf = nf;
    }

    public String getCjr() {
        return cjr;
    }

    public void setCjr(String cjr) {
        this.cjr = cjr;
    }

    public Date getCjsj() {
        // Returns the stored Date itself, so changing the returned object also changes this
        // entity.
        return cjsj;
    }

    public void setCjsj(Date cjsj) {
        // Keeps the caller's Date object by reference, without copying it.
        this.cjsj = cjsj;
    }
}
