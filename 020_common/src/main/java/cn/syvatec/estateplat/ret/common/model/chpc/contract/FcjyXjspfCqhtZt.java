/*
 * Maps one row of fcjy_xjspf_cqht_zt to a mutable bean of ten nullable fields, each read and
 * replaced through a plain getter and setter with no checks or defaults. HtJsonModel carries a
 * list of these, so one template can hold several parties at once.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Party of a demolition contract (ztlb: party type), row of fcjy_xjspf_cqht_zt; FcjyXjspfBaCqhtZt is its
 * filing snapshot.
 */
@Table(name = "fcjy_xjspf_cqht_zt")
public class FcjyXjspfCqhtZt implements Serializable {

    /**
     * The key of the row; nothing here generates it, so it stays null until a caller sets it.
     */
    @Id
    private String ztid;

    /**
     * A plain String; nothing in this class ties it to a contract row or checks that one exists.
     */
    private String cqhtid;

    private String ztxm;

    private String ztzjlx;

    private String ztzjhm;

    private String ztgj;

    /**
     * A boxed Integer, so it is null when unset, and unboxing it in arithmetic or a comparison
     * then throws NullPointerException.
     */
    private Integer sxh;

    private String ztlxdh;

    private String ztdz;

    private String ztlb;

    public String getZtid() {
        return ztid;
    }

    public void setZtid(String ztid) {
        this.ztid = ztid;
    }

    public String getCqhtid() {
        return cqhtid;
    }

    public void setCqhtid(String cqhtid) {
        this.cqhtid = cqhtid;
    }

    public String getZtxm() {
        return ztxm;
    }

    public void setZtxm(String ztxm) {
        this.ztxm = ztxm;
    }

    public String getZtzjlx() {
        return ztzjlx;
    }

    public void setZtzjlx(String ztzjlx) {
        this.ztzjlx = ztzjlx;
    }

    public String getZtzjhm() {
        return ztzjhm;
    }

    public void setZtzjhm(String ztzjhm) {
        this.ztzjhm = ztzjhm;
    }

    public String getZtgj() {
        return ztgj;
    }

    public void setZtgj(String ztgj) {
        this.ztgj = ztgj;
    }

    public Integer getSxh() {
        return sxh;
    }

    public void setSxh(Integer sxh) {
        this.sxh = sxh;
    }

    public String getZtlxdh() {
        return ztlxdh;
    }

    public void setZtlxdh(String ztlxdh) {
        this.ztlxdh = ztlxdh;
    }

    public String getZtdz() {
        return ztdz;
    }

    public void setZtdz(String ztdz) {
        this.ztdz = ztdz;
    }

    public String getZtlb() {
        return ztlb;
    }

    public void setZtlb(String ztlb) {
        this.ztlb = ztlb;
    }
}
