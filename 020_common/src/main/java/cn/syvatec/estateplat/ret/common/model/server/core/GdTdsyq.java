/*
 * Holds one row of the GD_TDSYQ table as a plain mutable bean: each private field pairs with a
 * public getter and setter that read or assign it directly, with no validation, copying or derived
 * values. The @Id on qlid marks the single String key for the row, and Serializable lets instances
 * be passed or stored in serialized form. Every numeric and flag field is a boxed type, so a field
 * never set stays null rather than zero, and Date fields are shared by reference between the bean
 * and its callers.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 土地证实体类
 */
@Table(name = "GD_TDSYQ")
public class GdTdsyq implements Serializable {
    @Id
    private String qlid;
    private String tdzh;
    private String tdid;
    /**
     * This is Integer rather than int, so an unset value is null. Unboxing it to int, for example
     * in a comparison with a primitive, throws NullPointerException when it was never set.
     */
    private Integer iszx;
    private String djlx;
    private String djyy;
    private String fwid;
    private String proid;
    /**
     * dymj through wlyd, and syqmj further down, are boxed Doubles that start null. Nothing in the
     * bean ties them together, because each setter changes only its own field. Any total a caller
     * expects, such as tdzmj matching a sum of the others, must be computed and set by that
     * caller.
     */
    private Double dymj;
    private Double ftmj;
    private Double tdzmj;
    private Double nyd;
    private Double gd;
    private Double yd;
    private Double ld;
    private Double mcd;
    private Double qtnyd;
    private Double jsyd;
    private Double wlyd;
    /**
     * issynq and sffgw are Strings, not Booleans, so the bean does not restrict which text is
     * stored there.
     */
    private String issynq;
    private String cjrid;
    private String yqzh;
    private String fj;
    private String bz;
    private String sffgw;
    /**
     * djsj, zxdbsj and lzrq hold the caller's Date object itself. The setter stores the reference
     * and the getter returns it, so mutating that Date later through either side changes this bean
     * too.
     */
    private Date djsj;
    private String dbr;
    private String zxyy;
    private String zxdbr;
    private Date zxdbsj;
    private Double syqmj;
    private String zxdaywh;
    private String qlr;
    private String qlrzjzl;
    private String qlrzjh;
    private String bdcdybh;
    private String zl;
    private String daywh;
    private Date lzrq;

    /**
     * Every accessor follows the same pattern: the getter returns the field as is, including null,
     * and the setter overwrites it without checks and without touching any other field.
     */
    public String getBdcdybh() {
        return bdcdybh;
    }

    public void setBdcdybh(String bdcdybh) {
        this.bdcdybh = bdcdybh;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    public String getQlrzjzl() {
        return qlrzjzl;
    }

    public void setQlrzjzl(String qlrzjzl) {
        this.qlrzjzl = qlrzjzl;
    }

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public Double getSyqmj() {
        return syqmj;
    }

    public void setSyqmj(Double syqmj) {
        this.syqmj = syqmj;
    }

    public String getZxyy() {
        return zxyy;
    }

    public void setZxyy(String zxyy) {
        this.zxyy = zxyy;
    }

    public String getZxdbr() {
        return zxdbr;
    }

    public void setZxdbr(String zxdbr) {
        this.zxdbr = zxdbr;
    }

    public Date getZxdbsj() {
        return zxdbsj;
    }

    public void setZxdbsj(Date zxdbsj) {
        this.zxdbsj = zxdbsj;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public Double getTdzmj() {
        return tdzmj;
    }

    public void setTdzmj(Double tdzmj) {
        this.tdzmj = tdzmj;
    }

    public Double getNyd() {
        return nyd;
    }

    public void setNyd(Double nyd) {
        this.nyd = nyd;
    }

    public Double getGd() {
        return gd;
    }

    public void setGd(Double gd) {
        this.gd = gd;
    }

    public Double getYd() {
        return yd;
    }

    public void setYd(Double yd) {
        this.yd = yd;
    }

    public Double getLd() {
        return ld;
    }

    public void setLd(Double ld) {
        this.ld = ld;
    }

    public Double getMcd() {
        return mcd;
    }

    public void setMcd(Double mcd) {
        this.mcd = mcd;
    }

    public Double getQtnyd() {
        return qtnyd;
    }

    public void setQtnyd(Double qtnyd) {
        this.qtnyd = qtnyd;
    }

    public Double getJsyd() {
        return jsyd;
    }

    public void setJsyd(Double jsyd) {
        this.jsyd = jsyd;
    }

    public Double getWlyd() {
        return wlyd;
    }

    public void setWlyd(Double wlyd) {
        this.wlyd = wlyd;
    }

    public String getCjrid() {
        return cjrid;
    }

    public void setCjrid(String cjrid) {
        this.cjrid = cjrid;
    }

    public String getYqzh() {
        return yqzh;
    }

    public void setYqzh(String yqzh) {
        this.yqzh = yqzh;
    }

    public String getQlid() {
        return qlid;
    }

    public void setQlid(String qlid) {
        this.qlid = qlid;
    }

    public String getTdzh() {
        return tdzh;
    }

    public void setTdzh(String tdzh) {
        this.tdzh = tdzh;
    }

    public String getTdid() {
        return tdid;
    }

    public void setTdid(String tdid) {
        this.tdid = tdid;
    }

    public Integer getIszx() {
        return iszx;
    }

    public void setIszx(Integer iszx) {
        this.iszx = iszx;
    }

    public String getDjlx() {
        return djlx;
    }

    public void setDjlx(String djlx) {
        this.djlx = djlx;
    }

    public String getDjyy() {
        return djyy;
    }

    public void setDjyy(String djyy) {
        this.djyy = djyy;
    }

    public String getFwid() {
        return fwid;
    }

    public void setFwid(String fwid) {
        this.fwid = fwid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public Double getDymj() {
        return dymj;
    }

    public void setDymj(Double dymj) {
        this.dymj = dymj;
    }

    public Double getFtmj() {
        return ftmj;
    }

    public void setFtmj(Double ftmj) {
        this.ftmj = ftmj;
    }

    public String getIssynq() {
        return issynq;
    }

    public void setIssynq(String issynq) {
        this.issynq = issynq;
    }

    public Date getLzrq() {
        return lzrq;
    }

    public void setLzrq(Date lzrq) {
        this.lzrq = lzrq;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getSffgw() {
        return sffgw;
    }

    public void setSffgw(String sffgw) {
        this.sffgw = sffgw;
    }

    public String getDaywh() {
        return daywh;
    }

    public void setDaywh(String daywh) {
        this.daywh = daywh;
    }

    public Date getDjsj() {
        return djsj;
    }

    public void setDjsj(Date djsj) {
        this.djsj = djsj;
    }

    public String getDbr() {
        return dbr;
    }

    public void setDbr(String dbr) {
        this.dbr = dbr;
    }

    public String getZxdaywh() {
        return zxdaywh;
    }

    public void setZxdaywh(String zxdaywh) {
        this.zxdaywh = zxdaywh;
    }
}
