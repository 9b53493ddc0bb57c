/*
 * Holds one row of table fcjy_xjspf_zsht_zt, keyed by ztid, as a serializable bean with plain
 * getters and setters. Its zshtid String has the same name and type as FcjyXjspfZsht's key, so
 * callers can group rows by it. This class does not check or enforce that link.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_xjspf_zsht_zt")
public class FcjyXjspfZshtZt implements Serializable{
    /**
     * ztid has no generation annotation, so the caller assigns it before insert.
     */
    @Id
    private String ztid;
    /**
     * zshtid is not marked as a key, so several rows may carry the same value.
     */
    private String zshtid;

    private String ztxm;//主体姓名
    private String ztzjlx;//主体证件类型
    private String ztzjhm;//主体证件号码
    private String ztgj;//主体国籍
    /**
     * sxh is a nullable Integer. Ordering by it is up to the caller, and duplicates are not
     * rejected here.
     */
    private Integer sxh;//顺序号
    private String ztlxdh;//联系电话
    private String ztdz;//主体地址
    private String ztlb;//主体类别

    public String getZtid() {
        return this.ztid;
    }

    public void setZtid(String ztid) {
        this.ztid = ztid;
    }

    public String getZshtid() {
        return this.zshtid;
    }

    public void setZshtid(String zshtid) {
        this.zshtid = zshtid;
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

    /**
     * Unboxing the result to int when unset throws NullPointerException.
     */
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
