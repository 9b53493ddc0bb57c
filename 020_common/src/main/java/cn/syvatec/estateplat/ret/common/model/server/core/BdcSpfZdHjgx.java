/*
 * Serializable record for table bdc_spf_zd_hjgx keyed by relid, implementing InsertVo. It groups
 * zdbdcdyh, djh and tdzl with fwbdcdyh and fwzl, and carries three Double amounts, fwhjtdmj,
 * fwhjdyje and xmhjdyje, plus the Date hjsj. Accessors store and return values untouched.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name="bdc_spf_zd_hjgx")
public class BdcSpfZdHjgx implements Serializable, InsertVo {

    @Id
    private String relid;
    private String proid;
    private String zdbdcdyh;
    private String djh;
    private String tdzl;
    private String fwbdcdyh;
    private String fwzl;
    /**
     * Boxed Double, so an unset amount is null rather than 0.0; unboxing it into a double, as in
     * getFwhjtdmj() + 1, throws NullPointerException.
     */
    private Double fwhjtdmj;
    private Date hjsj;
    /**
     * Amounts are binary floating point: a value such as 0.1 is held only approximately, so 0.1 +
     * 0.2 yields 0.30000000000000004.
     */
    private Double fwhjdyje;
    private Double xmhjdyje;
    private String bz;

    public String getRelid() {
        return relid;
    }

    public void setRelid(String relid) {
        this.relid = relid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getZdbdcdyh() {
        return zdbdcdyh;
    }

    public void setZdbdcdyh(String zdbdcdyh) {
        this.zdbdcdyh = zdbdcdyh;
    }

    public String getDjh() {
        return djh;
    }

    public void setDjh(String djh) {
        this.djh = djh;
    }

    public String getTdzl() {
        return tdzl;
    }

    public void setTdzl(String tdzl) {
        this.tdzl = tdzl;
    }

    public String getFwbdcdyh() {
        return fwbdcdyh;
    }

    public void setFwbdcdyh(String fwbdcdyh) {
        this.fwbdcdyh = fwbdcdyh;
    }

    public String getFwzl() {
        return fwzl;
    }

    public void setFwzl(String fwzl) {
        this.fwzl = fwzl;
    }

    public Double getFwhjtdmj() {
        return fwhjtdmj;
    }

    public void setFwhjtdmj(Double fwhjtdmj) {
        this.fwhjtdmj = fwhjtdmj;
    }

    public Date getHjsj() {
        return hjsj;
    }

    /**
     * Stores the caller's Date reference, so later mutation of that object also changes hjsj.
     */
    public void setHjsj(Date hjsj) {
        this.hjsj = hjsj;
    }

    public Double getFwhjdyje() {
        return fwhjdyje;
    }

    public void setFwhjdyje(Double fwhjdyje) {
        this.fwhjdyje = fwhjdyje;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    /**
     * xmhjdyje is a separate column from fwhjdyje; neither is computed from the other here.
     */
    public Double getXmhjdyje() {
        return xmhjdyje;
    }

    public void setXmhjdyje(Double xmhjdyje) {
        this.xmhjdyje = xmhjdyje;
    }
}
